/*
 * Checks that PayChannel.showToast does nothing until init has given the channel an Activity, and
 * shows the text once it has. TestChannel gives each abstract method an empty or constant body so
 * that the base class can be built and used on its own.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PayChannelTest {

    /**
     * isInited reads the base's activity field, so it turns true only after init has stored the
     * Activity.
     */
    private static class TestChannel extends PayChannel {
        public boolean isInited() { return activity != null; }
        public int getType() { return 0; }
        public boolean isSupport() { return true; }
        public void login(ResultCallback callback) { }
        public void updateUserInfo(ResultCallback callback) { }
        public void updateUserInfo(ResultCallback callback, int type) { }
        public LoginInfo getUserInfo() { return null; }
        public void logout() { }
        public void share(HashMap<String, String> map, ResultCallback callback) { }
        public LoginInfo getLoginResult() { return null; }
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
        public boolean isLogined() { return false; }
        public void askPeopleForSomething(int requestCode, String[] permissions, String successString,
                String nonString, ResultCallback callback) { }
    }

    @Test
    public void showToastWaitsForInit() {
        TestChannel channel = new TestChannel();
        // No Activity has been set yet, so no toast may be recorded and the latest toast text
        // stays null.
        channel.showToast("before");
        assertNull(ShadowToast.getTextOfLatestToast());

        // If init ran this runnable on the calling thread, the AssertionError would fail the test.
        channel.init(Robolectric.buildActivity(Activity.class).setup().get(), () -> {
            throw new AssertionError("the base does not run the runnable");
        });
        channel.showToast("after");
        assertEquals("after", ShadowToast.getTextOfLatestToast());
    }
}
