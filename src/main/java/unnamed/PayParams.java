/*
 * Carries one payment request and its outcome: fee ID, price, code and description go in, and
 * result, trade ID, reason and gift coins come back. It converts to and from
 * HashMap<String,String>. The map constructor parses known keys and keeps the rest in extraParams,
 * and PayParams2HashMap writes every field as a string and then adds the extras. Defaults mark a
 * request not yet filled: payId -1, payResult PAY_RESULT_OTHER and discount 1.0.
 */
package unnamed;

import android.content.Context;

import com.libPay.BasePayAgent;

import java.util.HashMap;
import java.util.Map;

public class PayParams {

    private Context context = null; //上下文
    private int payTimes = 1;
    private int payType = PayConst.PAY_TYPE_NOFEE;
    /**
     * Only setPayAgent changes this; no plain setter or map key sets it.
     */
    private int payAttribute = PayConst.PAY_Attribute_Ohter;

    private int payId = -1;         //计费点
    private int payPrice = 0;       //价格
    private String payCode = "";    //计费代码
    private String payDesc = "";    //计费描述
    private int payResult = PayConst.PAY_RESULT_OTHER;    //支付结果
    private String tradeId = "";    //交易ID
    private String reason = "";     //支付失败/取消的原因
    private String reasonCode = "";
    private int giftCoinNum = 0;    //获赠的游戏币数量
    private float giftCoinPercent = 0.0f;   //获赠的游戏币比例（针对此ID）
    private float discount = 1.0f;          //折扣力度（针对此ID）

    private String userdata = ""; //用户数据

    /**
     * Holds unknown keys from the map constructor and values from setVal.
     */
    private HashMap<String, String> extraParams = new HashMap<>();

    public PayParams() {
    }

    //用map构造
    public PayParams(HashMap<String, String> info) {
        // Null keys and values are skipped; a malformed number throws NumberFormatException out of
        // the constructor.
        for(Map.Entry<String, String> entry : info.entrySet()) {
            String key= entry.getKey();
            String value = entry.getValue();
            if(key == null || value == null)
                continue;
            // There is no case for payAttribute or context, so a "payAttribute" key falls into
            // extraParams.
            switch (key) {
                case "payType":
                    setPayType(Integer.parseInt(value));
                    break;
                case "payId":
                    setPayId(Integer.parseInt(value));
                    break;
                case "payPrice":
                    setPayPrice(Integer.parseInt(value));
                    break;
                case "payCode":
                    setPayCode(value);
                    break;
                case "payDesc":
                    setPayDesc(value);
                    break;
                case "userdata":
                    setUserdata(value);
                    break;
                case "giftCoinPercent":
                    setGiftCoinPercent(Float.parseFloat(value));
                    break;

                case "payTimes":
                    setPayTimes(Integer.parseInt(value));
                    break;
                case "payResult":
                    // setPayResult can overwrite reason, and HashMap order is unspecified, so when
                    // both keys are present which reason survives is not fixed.
                    setPayResult(Integer.parseInt(value));
                    break;
                case "tradeId":
                    setTradeId(value);
                    break;
                case "reason":
                    setReason(value);
                    break;
                case "reasonCode":
                    setReasonCode(value);
                    break;
                case "giftCoinNum":
                    setGiftCoinNum(Integer.parseInt(value));
                    break;
                case "discount":
                    setDiscount(Float.parseFloat(value));
                    break;

                default:
                    extraParams.put(key, value);
                    break;
            }
        }
    }

    /**
     * Builds the map with an anonymous HashMap subclass. String.valueOf turns a null payCode or
     * reason into "null", while payDesc and userdata are put as they are and can be null.
     */
    public static HashMap<String,String> PayParams2HashMap(final PayParams payInfo) {
        HashMap<String, String> ret = new HashMap<String, String>() {
            {
                put("payTimes", String.valueOf(payInfo.getPayTimes()));
                put("payType", String.valueOf(payInfo.getPayType()));
                put("payAttribute", String.valueOf(payInfo.getPayAttribute()));
                put("payId", String.valueOf(payInfo.getPayId()));
                put("payPrice", String.valueOf(payInfo.getPayPrice()));
                put("payCode", String.valueOf(payInfo.getPayCode()));
                put("payDesc", payInfo.getPayDesc());
                put("payResult", String.valueOf(payInfo.getPayResult()));
                put("tradeId", payInfo.getTradeId());
                put("reason", String.valueOf(payInfo.getReason()));
                put("reasonCode", payInfo.getReasonCode());
                put("giftCoinNum", String.valueOf(payInfo.getGiftCoinNum()));
                put("giftCoinPercent", String.valueOf(payInfo.getGiftCoinPercent()));
                put("discount", String.valueOf(payInfo.getDiscount()));
                put("userdata", payInfo.getUserdata());
            }
        };
        // Extras are written after the fixed keys, so an extra with the same name replaces the
        // computed value; keys that are null or empty and null values are skipped.
        for(Map.Entry<String, String> entry : payInfo.getMap().entrySet()) {
            String key= entry.getKey();
            String value = entry.getValue();
            if(key == null || key.equals("") || value == null)
                continue;
            ret.put(key, value);
        }
        return ret;
    }

    /**
     * Copies both the channel type and the attribute from the agent.
     */
    public void setPayAgent(BasePayAgent payAgent) {
        this.payType = payAgent.getPayType();
        this.payAttribute = payAgent.getPayAttribute();
    }


    public int getPayTimes() {
        return payTimes;
    }

    public void setPayTimes(int times) {
        this.payTimes = times;
    }


    public int getPayResult() {
        return payResult;
    }

    /**
     * A reason is filled in only for codes -1, -2 and -3; other codes keep the previous reason,
     * and a reason set earlier is lost under those three codes.
     */
    public void setPayResult(int code) {
        payResult = code;
        if(payResult == PayConst.PAY_RESULT_ERROR)
            reason = "此价格的礼包已经卖完！请选择其他礼包！";
        else if(payResult == PayConst.PAY_RESULT_UNINIT)
            reason = "支付正在初始化，请稍后再试!";
        else if(payResult == PayConst.PAY_RESULT_PAYCODERROR)
            reason = "计费信息获取错误，请选择其他礼包！";
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String value) {
        // null becomes "" here and in setReason and setReasonCode; the other string setters store
        // null as given.
        this.tradeId = value != null ? value : "";
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String value) {
        this.reason = value != null ? value : "";
    }

    public String getReasonCode() { return reasonCode; }

    public void setReasonCode(String value) {
        this.reasonCode = value != null ? value : "";
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int type) {
        this.payType = type;
    }

    public int getPayAttribute() {
        return payAttribute;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context ctx) {
        this.context = ctx;
    }

    public int getPayId() {
        return payId;
    }

    public void setPayId(int id) {
        this.payId = id;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(int price) { this.payPrice = price; }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String code) {
        this.payCode = code;
    }

    public String getPayDesc() { return this.payDesc; }

    public void setPayDesc(String desc) {
        this.payDesc = desc;
    }

    public int getGiftCoinNum() { return this.giftCoinNum; }

    public void setGiftCoinNum(int num) {
        this.giftCoinNum = num;
    }

    public float getGiftCoinPercent() { return this.giftCoinPercent; }

    public void setGiftCoinPercent(float percent) {
        this.giftCoinPercent = percent;
    }

    public float getDiscount() {
        return this.discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getUserdata() {
        return userdata;
    }

    public void setUserdata(String data) {
        this.userdata = data;
    }

    /**
     * Returns the live map, so changes made through it show up in PayParams2HashMap.
     */
    public HashMap<String, String> getMap() { return extraParams; }

    public void setVal(String key, String value) { extraParams.put(key, value); }
}
