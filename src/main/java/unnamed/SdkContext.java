package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the app's current Activity. The app calls setActivity before it uses PayLimitChecker.
 */
public class SdkContext {

    private static final SdkContext instance = new SdkContext();

    private Activity activity = null;

    public static SdkContext getInstance() { return instance; }

    public Activity getActivity() { return activity; }

    public void setActivity(Activity act) {
        this.activity = act;
    }

    /**
     * Returns the Activity itself, so it is null until setActivity is called.
     */
    public Context getContext() { return activity; }
}
