/*
 * Tests PayLimitChecker against its SharedPreferences file "payLimit". It covers how successful
 * payments are recorded and roll over by month and day, the caps set by player age, the daily and
 * monthly caps, and the 15-second gap between payments. setUp gives SdkContext an Activity so the
 * dialogs and toasts can be checked, and turns PayLimit on. Helpers store an age, record a
 * payment, or store earlier totals before a fresh checker is built.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.libPay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PayLimitCheckerTest {

    private Activity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext.getInstance().setActivity(activity);
        System.setProperty("PayLimit", "true");
        prefs = activity.getSharedPreferences("payLimit", Context.MODE_PRIVATE);
    }

    private PayLimitChecker checkerOfAge(String age) {
        // A null age stores nothing and leaves any age stored earlier in place.
        if (age != null)
            activity.getSharedPreferences("loginUserAge", Context.MODE_PRIVATE).edit()
                    .putString("userAge", age).commit();
        return new PayLimitChecker("payLimit");
    }

    private static void pay(PayLimitChecker checker, int price, int result) {
        PayParams params = new PayParams();
        params.setPayPrice(price);
        params.setPayResult(result);
        checker.recordOnPayFinish(params);
    }

    private static String dialogText() {
        // Reads the message shown in the latest dialog the checker opened.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    /** Stores totals of 2000 today and 5000 this month, last paid at the given time. */
    private void storeLastPayment(long millis) {
        // These keys are the totals and the last-payment time that the checker keeps in
        // "payLimit".
        prefs.edit().putInt("Price_Day", 2000).putInt("Price_Month", 5000).putInt("Price_All", 9000)
                .putLong("LastPayMillis", millis).commit();
    }

    @Test
    public void recordingAddsSuccessfulPaymentsAndRollsOverByMonthAndDay() {
        PayLimitChecker checker = checkerOfAge(null);
        // A failed payment adds nothing and does not set LastPayMillis.
        pay(checker, 600, PayConst.PAY_RESULT_FAIL);
        assertEquals(0, checker.getRecordPriceAll());
        assertEquals(0, prefs.getLong("LastPayMillis", 0));

        long before = System.currentTimeMillis();
        pay(checker, 600, PayConst.PAY_RESULT_SUCCESS);
        pay(checker, 400, PayConst.PAY_RESULT_SUCCESS);
        assertEquals(1000, checker.getRecordPriceDay());
        assertEquals(1000, checker.getRecordPriceMonth());
        assertEquals(1000, checker.getRecordPriceAll());
        assertTrue(prefs.getLong("LastPayMillis", 0) >= before);

        // Midnight today is the same day and month, so a new checker keeps the stored 2000 and
        // 5000.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        storeLastPayment(cal.getTimeInMillis());
        checker = checkerOfAge(null);
        assertEquals(2000, checker.getRecordPriceDay());
        assertEquals(5000, checker.getRecordPriceMonth());

        // A last payment one month back, or the same month a year back, resets both the day and
        // month totals and writes 0 back to Price_Month. Price_All stays 9000. The year case shows
        // that the month is compared together with the year.
        for (int field : new int[] {Calendar.MONTH, Calendar.YEAR}) {
            cal = Calendar.getInstance();
            cal.add(field, -1);
            storeLastPayment(cal.getTimeInMillis());
            checker = checkerOfAge(null);
            assertEquals(0, checker.getRecordPriceDay());
            assertEquals(0, checker.getRecordPriceMonth());
            assertEquals(0, prefs.getInt("Price_Month", -1));
            assertEquals(9000, checker.getRecordPriceAll());
        }
    }

    @Test
    public void ageRuleRefusesUnknownAndYoungPlayersAndCapsMinors() {
        // With no age stored, payment is refused and the dialog names the missing real-name
        // verification.
        assertTrue(checkerOfAge(null).isReachLimit(100));
        assertTrue(dialogText().contains("未实名认证"));
        // Age 7 is under 8 and is refused.
        assertTrue(checkerOfAge("7").isReachLimit(100));
        assertTrue(dialogText().contains("8岁以下"));

        // Each row holds an age, its single-payment cap and its monthly cap: ages 8 to 15 get 5000
        // and 20000, ages 16 and 17 get 10000 and 40000.
        String[][] bands = {{"8", "5000", "20000"}, {"15", "5000", "20000"},
                {"16", "10000", "40000"}, {"17", "10000", "40000"}};
        for (String[] band : bands) {
            int single = Integer.parseInt(band[1]);
            int month = Integer.parseInt(band[2]);
            PayLimitChecker checker = checkerOfAge(band[0]);
            assertTrue(band[0], checker.isReachLimit(single + 1));
            assertFalse(band[0], checker.isReachLimit(single));
            // recordPrice adds straight to the totals, leaving 4000 of the monthly cap. So 4001 is
            // refused and the dialog shows 40.0 yuan (4000 / 100), while 4000 passes.
            checker.recordPrice(month - 4000);
            assertTrue(band[0], checker.isReachLimit(4001));
            assertTrue(dialogText().endsWith("剩余可付费金额40.0元"));
            assertFalse(band[0], checker.isReachLimit(4000));
            // Clears the totals so the next band starts at zero.
            prefs.edit().clear().commit();
        }

        // At 18 no age cap applies, even to a price of 1000000.
        assertFalse(checkerOfAge("18").isReachLimit(1000000));

        // With PayLimit set to "FALSE", or cleared, the age rule is off even for the invalid age
        // -1.
        System.setProperty("PayLimit", "FALSE");
        assertFalse(checkerOfAge("-1").isReachLimit(100));
        System.clearProperty("PayLimit");
        assertFalse(checkerOfAge("-1").isReachLimit(100));
    }

    @Test
    public void dayAndMonthCapsTripPastTheirTotals() {
        PayLimitChecker checker = checkerOfAge(null);
        // A day total of exactly 6000 is not yet over the day cap, and no dialog opens.
        pay(checker, 6000, PayConst.PAY_RESULT_SUCCESS);
        assertFalse(checker.isReachDayLimit());
        assertNull(ShadowDialog.getLatestDialog());
        // One more unit makes 6001, which is over the cap. Recording is not itself blocked by the
        // age rule.
        pay(checker, 1, PayConst.PAY_RESULT_SUCCESS);
        assertTrue(checker.isReachDayLimit());
        assertTrue(dialogText().contains("今日已达限额"));

        assertFalse(checker.isReachMonthLimit());
        // 15001 this month is over the monthly cap, while 6001 was not.
        pay(checker, 9000, PayConst.PAY_RESULT_SUCCESS);
        assertTrue(checker.isReachMonthLimit());
        assertTrue(dialogText().contains("当月已达限额"));

        // Unlike the age rule, the day cap stays on with the property cleared, and only "false"
        // turns the day and month caps off.
        System.clearProperty("PayLimit");
        assertTrue(checker.isReachDayLimit());
        System.setProperty("PayLimit", "false");
        assertFalse(checker.isReachDayLimit());
        assertFalse(checker.isReachMonthLimit());
    }

    @Test
    public void paymentsWithinFifteenSecondsAreTooFrequent() throws InterruptedException {
        PayLimitChecker checker = checkerOfAge(null);
        // With no payment recorded there is no last-payment time, so this passes without a toast.
        assertFalse(checker.isTooFrequent());
        assertNull(ShadowToast.getTextOfLatestToast());

        pay(checker, 600, PayConst.PAY_RESULT_SUCCESS);
        // The pause moves the clock while staying well inside the 15-second window.
        Thread.sleep(5);
        assertTrue(checker.isTooFrequent());
        assertEquals("15秒内不能连续支付，请稍后再试！", ShadowToast.getTextOfLatestToast());

        // A last payment 15000 ms ago, plus the time elapsed since, is no longer too frequent.
        prefs.edit().putLong("LastPayMillis", System.currentTimeMillis() - 15000).commit();
        assertFalse(checker.isTooFrequent());
    }
}
