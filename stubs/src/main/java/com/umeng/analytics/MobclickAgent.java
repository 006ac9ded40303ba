/* Stand-in for the Umeng analytics SDK's MobclickAgent: no network; page sessions and events are
   written to the log when debug mode is on. */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class MobclickAgent {

    public enum EScenarioType {
        /**
         * This stub lists only the normal scenario, while the SDK's enum also has game scenarios.
         */
        E_UM_NORMAL
    }

    private static final String TAG = "MobclickAgent";

    private static boolean debugMode;
    private static EScenarioType scenarioType = EScenarioType.E_UM_NORMAL;
    private static String currentPage;
    private static long pageStart;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static synchronized void onResume(Context context) {
        currentPage = context.getClass().getSimpleName();
        pageStart = SystemClock.elapsedRealtime();
        log("page start " + currentPage);
    }

    public static synchronized void onPause(Context context) {
        String page = context.getClass().getSimpleName();
        if (page.equals(currentPage)) {
            log("page end " + page + " after " + (SystemClock.elapsedRealtime() - pageStart) + " ms");
            currentPage = null;
        }
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId + " in " + context.getClass().getSimpleName());
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, "[" + scenarioType + "] " + message);
        }
    }
}
