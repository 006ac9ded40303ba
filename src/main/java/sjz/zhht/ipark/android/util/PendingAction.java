/*
 * Runs a callback that needs a logged-in session. setPending stores the callback and activity in
 * static fields and checks the session at once. It calls onReady when the user is logged in and
 * otherwise opens the login screen. The stored pair stays set, so runPending can run again later
 * until clearPending drops both references.
 */
package sjz.zhht.ipark.android.util;

import android.app.Activity;

import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;

public class PendingAction {

    public static Callback callback;
    public static Activity activity;

    public static void runPending() {
        // The stored activity is the context for the session check, so it must be set before this
        // runs.
        if(SessionStore.isLoggedIn(activity)) {
            if(callback != null) {
                callback.onReady();
            }
        } else {
            AppNavigator.openLogin();
        }
    }

    public static void setPending(Callback callback, Activity activity) {
        PendingAction.callback = callback;
        PendingAction.activity = activity;
        runPending();
    }

    public static void clearPending() {
        if(callback != null) {
            callback = null;
        }
        if(activity != null) {
            activity = null;
        }
    }

    public interface Callback {
        void onReady();
    }
}
