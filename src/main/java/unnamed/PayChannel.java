/*
 * Defines the contract that each payment and login channel implements: identity and support
 * queries, login, user info, sharing and permission requests that report through ResultCallback,
 * and access to the latest LoginInfo. showToast does nothing until init has stored an Activity.
 * The lifecycle hooks and several optional features do nothing or return null or false by default,
 * so a subclass overrides only what it supports.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import java.util.HashMap;

public abstract class PayChannel {

    protected Activity activity = null;		//上下文
    
    /**
     * Only stores the Activity. The runnable is never run here, so any completion signal depends
     * on a subclass override.
     */
    public void init(Activity act, Runnable runnable) {
        activity = act;
    }

    public abstract boolean isInited();

    public abstract int getType();

    public abstract boolean isSupport();

    public abstract void login(ResultCallback callback);

    /**
     * This default does nothing and never invokes callback, so a caller that waits on it gets no
     * result unless a subclass overrides it.
     */
    public void login(int type, ResultCallback callback) {
    }

    public abstract void updateUserInfo(ResultCallback callback);

    public abstract void updateUserInfo(ResultCallback callback, int type);

    public void invite(HashMap<String, String> map) {
    }

    public void invite(HashMap<String, String> map, ResultCallback callback) {
    }

    public abstract LoginInfo getUserInfo();

    public abstract void logout();

    public abstract void share(HashMap<String, String> map, ResultCallback callback);

    public void setUserInfo(HashMap<String, String> map) {
    }

    public void openApplication() {
    }

    public void launchMiniProgram(String userName, String miniProgramPath) {
    }

    /**
     * Defaults return null, null and false, so callers must handle a null map or app id from
     * channels that do not override them.
     */
    public HashMap<String, String> getBaseInfo() {
        return null;
    }

    public String getAppid() {
        return null;
    }

    public Boolean inviteEnable() {
        return false;
    }

    public abstract LoginInfo getLoginResult();

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract boolean isLogined();

    public abstract void askPeopleForSomething(int requestCode, String[] permissions, String successString, String nonString, ResultCallback callback);

    /**
     * Skipped silently while activity is still null, that is before init has run.
     */
    protected void showToast(String text) {
        if (activity != null) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lifecycle hooks do nothing here; the activity passed in is not stored into the activity
     * field.
     */
    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent data) {
    }

    public void onCreate(Activity activity) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }
}
