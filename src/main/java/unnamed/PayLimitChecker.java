/*
 * Enforces spending limits and records spent amounts in a SharedPreferences file chosen at init.
 * Either init or the one-argument constructor must run before any other method, because every
 * total and timestamp goes through prefs. The check methods show a dialog or toast on the current
 * activity and return true to block a payment. recordOnPayFinish clears stale day and month totals
 * and then adds each successful price. The month total lives in monthPrice, which is seeded from
 * prefs and replaced by LoginUtils' recharge count when that login class exists.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.libExtention.login.LoginUtils;
import com.libPay.R;
import com.libVigame.MmChnlManager;

import java.util.Calendar;

public class PayLimitChecker {

    /**
     * Stays null with the no-argument constructor until init is called.
     */
    private SharedPreferences   prefs = null;

    /**
     * -1 means not loaded yet; isReachLimit reads the stored age once and then reuses it.
     */
    private int   userAge=-1;

    /**
     * The in-memory month total; getRecordPriceMonth returns this field, not the stored
     * Price_Month.
     */
    private  int monthPrice =0;
    public PayLimitChecker() {
    }
    public PayLimitChecker(String file_name) {
        init(file_name);
    }

    public void init(String file_name) {
        // Requires SdkContext to already hold a Context.
        Context ctx = SdkContext.getInstance().getContext().getApplicationContext();
        prefs = ctx.getSharedPreferences(file_name, Context.MODE_PRIVATE);
        // Loaded before the rollover check, so a stale month also clears this field.
        monthPrice=prefs.getInt("Price_Month",0);
        //每月检查一下，如果是新的一月，则删除月支付记录
        checkDateRollover();
    }

    /**
     * Runs the rollover first, so a payment in a new day or month starts from 0 instead of adding
     * to the old totals.
     */
    public void recordOnPayFinish(PayParams payParams) {
        //再检查一次
        checkDateRollover();
        // Only successful payments change the totals or LastPayMillis; failed or cancelled
        // payments leave them unchanged.
        if(payParams.getPayResult() == PayConst.PAY_RESULT_SUCCESS) {
            recordPrice(payParams.getPayPrice());
            //记录最后一次的支付时间
            prefs.edit().putLong("LastPayMillis", System.currentTimeMillis()).apply();

            //玩家消费金额改变的时候需要上报消费额数据给Android sdk
            //产生新订单时上报总充值额度给Android sdk
            try{
                // Class.forName probes for the login class. If it is present, the fee is reported
                // and the month total is taken from mRechageNum, replacing the value recordPrice
                // just set.
                Class.forName("com.libExtention.login.LoginActivity");
                LoginUtils.getInstance().eventFee(payParams.getPayPrice(),null);
                monthPrice= LoginUtils.getInstance().mRechageNum;

            }catch (ClassNotFoundException e) {
                // 如果该类不存在,这里会初始化失败
            }

        }
    }

    /**
     * Year and month are compared for the month total, year and day for the day total. With no
     * stored LastPayMillis the default is now, so nothing is reset.
     */
    void checkDateRollover() {
        Calendar cal = Calendar.getInstance();
        long millis = System.currentTimeMillis();
        //把当前时间转成日历类
        cal.setTimeInMillis(millis);
        // Year*12+month makes December and the next January differ by 1. Because DAY_OF_YEAR never
        // exceeds 366, the day keys of different years never collide.
        int currentMonth = cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH) ;
        int currentDay = cal.get(Calendar.YEAR) * 366 + cal.get(Calendar.DAY_OF_YEAR) ;
        //先读取最后付费的时间
        long lastPayMillis = prefs.getLong("LastPayMillis", millis);
        cal.setTimeInMillis(lastPayMillis);
        int lastMonth = cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH) ;
        int lastDay = cal.get(Calendar.YEAR) * 366 + cal.get(Calendar.DAY_OF_YEAR) ;
        if(currentMonth != lastMonth) {
            //新的一月
            prefs.edit().putInt("Price_Month", 0).apply();
            monthPrice=0;
        }
        // Price_Day has no field copy and is read from prefs on each use, so resetting prefs is
        // enough here.
        if(currentDay != lastDay) {
            prefs.edit().putInt("Price_Day", 0).apply();
        }
    }

    /**
     * The day, month and all totals grow by price. For example, a month total of 1200 plus a
     * price of 600 stores 1800.
     */
    public void recordPrice(int price) {
        // The month total builds on monthPrice, while the day and all-time totals build on prefs.
        int day =   getRecordPriceDay() + price;
        int month = getRecordPriceMonth() + price;
        int all =   getRecordPriceAll() + price;

        monthPrice=month;
        prefs.edit().putInt("Price_Day", day).apply();
        prefs.edit().putInt("Price_Month", month).apply();
        prefs.edit().putInt("Price_All", all).apply();
    }

    //根据用户身份判断是否能充值，返回True，停止充值
    public boolean isReachLimit(int price){

        // A missing PayLimit value or "false" in any letter case skips every age check; any other
        // value enforces them.
        String payLimit = MmChnlManager.nativeGetValue("PayLimit");
        if (payLimit == null ||  payLimit.equalsIgnoreCase("false")) {
            return false;

        }
        //检查渠道是否接入Android sdk，
        try{
            Class.forName("com.libExtention.login.LoginActivity");
            // When the login class exists, the month total comes from it rather than from local
            // records.
            this.monthPrice= LoginUtils.getInstance().mRechageNum;
        }catch (ClassNotFoundException e) {
            // 如果该类不存在,这里会初始化失败
        }
        //从本地存储中获得玩家实名注册的年龄
        if (this.userAge==-1) {
            Context ctx = SdkContext.getInstance().getContext().getApplicationContext();
            SharedPreferences preferences = ctx.getSharedPreferences("loginUserAge", Context.MODE_PRIVATE);
            // The age is stored as a string, and "-1" is the default when none is saved.
            String ageStr = preferences.getString("userAge", "-1");
            this.userAge= Integer.parseInt(ageStr);
        }

        // Starts as true so only the allowed branches clear it; the bands together cover every int
        // age.
        boolean isReachLimit = true;
        if (this.userAge < 0) {
            //未参与实名认证，或因玩家信息错误无法验证，告知不能进行充值
            showDialog("根据国家相关规定，不可向未实名认证玩家提供付费服务");
        } else if (this.userAge < 8) {
            //玩家信息表明年龄在8岁一下，告知不能进行充值
            showDialog("根据国家相关规定，不可向8岁以下玩家提供付费服务");
        } else if (this.userAge >= 8 && this.userAge < 16) {
            // Prices are in hundredths of the displayed unit. For example, with a month total of
            // 18000 and a price of 3000, the sum 21000 is over 20000, so the payment is blocked
            // and the remainder 2000 shows as 20.0.
            int remainMonth =20000-this.monthPrice;
            if( remainMonth< 0){
                remainMonth=0;
            }
            float remainMonthYuan = remainMonth / 100.0f;
            //玩家信息表明年龄在8~16岁，如果本次充值，总额>5000 或者  月累计总额> 20000
            if (price > 5000 || (monthPrice +price)> 20000) {
                String payDesc = "根据国家相关规定，8到16岁玩家单次付费不能超过50元，单月不能超过200元。当月剩余可付费金额"+remainMonthYuan+"元";
                showDialog(payDesc);
            } else {
                isReachLimit = false;
            }
        } else if (this.userAge >= 16 && this.userAge < 18) {
            // Same rule as the band above, with limits of 10000 per payment and 40000 per month.
            int remainMonth =40000-this.monthPrice;
            if( remainMonth< 0){
                remainMonth=0;
            }
            float remainMonthYuan = remainMonth/ 100.0f;
            if (price > 10000 || (monthPrice +price)> 40000) {
                String payDesc = "根据国家相关规定，16到18岁玩家单次付费金额不能超过100元，单月不能超过400元。当月剩余可付费金额"+remainMonthYuan+"元";
                showDialog(payDesc );
            } else {
                isReachLimit = false;
            }

        } else if (this.userAge >= 18) {
            //玩家信息表明年龄在18岁及以上，完全不受限制
            isReachLimit = false;
        }
        return isReachLimit;
    }

    /** 是否当日超过一定额度*/
    public boolean isReachDayLimit(){
        // Unlike isReachLimit, a missing PayLimit value still enforces this check; only the exact
        // lowercase "false" skips it.
        String payLimit = MmChnlManager.nativeGetValue("PayLimit");
        if (payLimit != null && payLimit.equals("false")) {
            return false;
        }
        // Checks the total already spent, not including the next price; 6000 passes and 6001
        // blocks.
        boolean isOver = getRecordPriceDay() > 6000;
        if(isOver)
            showDialog("今日已达限额，请明天再次购买！");
        return isOver;
    }


    /** 是否当月超过一定额度*/
    public boolean isReachMonthLimit(){
        String payLimit = MmChnlManager.nativeGetValue("PayLimit");
        if (payLimit != null && payLimit.equals("false")) {
            return false;
        }
        // Uses the in-memory month total and blocks only when it is strictly above 15000.
        boolean isOver = getRecordPriceMonth() > 15000;
        if(isOver)
            showDialog("当月已达限额，请下月再次购买！");
        return isOver;
    }

    public int getRecordPriceDay() {
        return prefs.getInt("Price_Day", 0);
    }

    public int getRecordPriceMonth() {
        return monthPrice;
    }

    public int getRecordPriceAll() {
        return prefs.getInt("Price_All", 0);
    }

    /** 是否购买过于频繁*/
    public boolean isTooFrequent() {
        long now = System.currentTimeMillis();
        long lastPayTimeMillis =  prefs.getLong("LastPayMillis", 0);
        long elapsed = now - lastPayTimeMillis;
        // No earlier payment (0) or a clock behind the last payment (elapsed <= 0) never counts as
        // too frequent. A gap of 14999 ms blocks; 15000 does not.
        boolean isTooFrequent = (lastPayTimeMillis > 0 && elapsed>0 && elapsed < 15000);
        if(isTooFrequent)
            showText("15秒内不能连续支付，请稍后再试！");
        return isTooFrequent;
    }

    public void showText(final String text) {
        // Needs a non-null current activity. The toast is posted to the UI thread, so this can be
        // called from any thread.
        final Activity act = SdkContext.getInstance().getActivity();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SdkContext.getInstance().getActivity(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 显示计费对话框*/
    private void showDialog(final String text){

        final Activity act = SdkContext.getInstance().getActivity();
        // The dialog is posted to the UI thread, so the check that called this returns before the
        // dialog appears.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dlg;

                dlg = new Dialog(SdkContext.getInstance().getActivity(), R.style.wb_PayDialog);
                dlg.setCancelable(true);
                // Back still closes the dialog (cancelable), but a touch outside it does not.
                dlg.setCanceledOnTouchOutside(false);
                //调整本体宽高
                final Window dlgWindow = dlg.getWindow();
                if (dlgWindow != null) {

                    //去掉Dialog默认的padding
                    dlgWindow.setBackgroundDrawable(null);

                    WindowManager.LayoutParams lp = dlgWindow.getAttributes();
                    if (lp != null) {
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.gravity = Gravity.CENTER;
                    }
                    dlgWindow.setAttributes(lp);
                }

                LayoutInflater inflater = SdkContext.getInstance().getActivity().getLayoutInflater();
                LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.wb_pay_dialog_selection,
                        null);
                TextView tvContent = ll.findViewById(R.id.tv_content);
                TextView tvOK = ll.findViewById(R.id.tv_OK);

                //按对话框的比例设置
                DisplayMetrics dm = new DisplayMetrics();
                SdkContext.getInstance().getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                // The content takes four fifths of the screen width, for example 864 px on a 1080
                // px wide screen.
                int llWidth = screenWidth * 4 / 5;
                //修改布局本身的宽度
                dlg.setContentView(ll, new LinearLayout.LayoutParams(llWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

                // OK only closes the dialog and notifies no one, so the dialog is informative
                // only.
                tvOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dlg.cancel();
                    }
                });

                tvContent.setText(text);
                dlg.show();
            }
        });
    }

}
