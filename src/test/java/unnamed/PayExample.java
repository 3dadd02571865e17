/*
 * Runs an app's payment flow from end to end and prints each step. It sets the current Activity,
 * turns limits on and stores a player age. It then writes and loads a fee file, copies fee item 1
 * into PayParams, runs the four limit checks and records the payment as successful.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * An app's part, from config to recorded payment: mvn -B test -Dtest=PayExample
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The Activity must be set before PayLimitChecker is built.
        SdkContext.getInstance().setActivity(activity);
        // MmChnlManager.nativeGetValue reads settings from system properties, so this turns the
        // PayLimit switch on.
        System.setProperty("PayLimit", "true");
        // Age 15 falls in the band that PayLimitCheckerTest caps at 5000 for a single payment and
        // 20000 a month.
        activity.getSharedPreferences("loginUserAge", Context.MODE_PRIVATE).edit()
                .putString("userAge", "15").commit();

        String xml = "<data><appid>demo_app</appid>"
                + "<feeinfo><ID>1</ID><price>600</price><code>c001</code><desc>60 gems</desc></feeinfo>"
                + "<feeinfo><ID>2</ID><price>3000</price><code>c002</code><desc>300 gems</desc></feeinfo>"
                + "</data>";
        // A file in the files directory is read before an asset of the same name.
        try (FileOutputStream out = activity.openFileOutput("feedata.xml", Context.MODE_PRIVATE)) {
            out.write(xml.getBytes("UTF-8"));
        }
        PayConfig config = new PayConfig();
        config.loadXmlFile(activity, "feedata.xml");
        System.out.println("appid: " + config.getAppId() + ", fee items: " + config.getFeeItemNumber());

        // Item 1 is priced 600 with code c001.
        PayConfig.FeeItem item = config.getFeeItem(1);
        PayParams params = new PayParams();
        params.setPayId(item.getID());
        params.setPayPrice(item.getPrice());
        params.setPayCode(item.getCode());
        params.setPayDesc(item.getDesc());

        PayLimitChecker checker = new PayLimitChecker("payLimit");
        System.out.println("isTooFrequent: " + checker.isTooFrequent());
        // 600 is under the 5000 single-payment cap for age 15, so this should print false.
        System.out.println("isReachLimit: " + checker.isReachLimit(params.getPayPrice()));
        System.out.println("isReachDayLimit: " + checker.isReachDayLimit());
        System.out.println("isReachMonthLimit: " + checker.isReachMonthLimit());

        // recordOnPayFinish adds only successful payments, so the result has to be set before
        // recording.
        params.setPayResult(PayConst.PAY_RESULT_SUCCESS);
        checker.recordOnPayFinish(params);
        System.out.println("params: " + PayParams.PayParams2HashMap(params));
        // With fresh preferences, each of the three totals should now be 600.
        System.out.println("recorded day/month/all: " + checker.getRecordPriceDay() + "/"
                + checker.getRecordPriceMonth() + "/" + checker.getRecordPriceAll());
    }
}
