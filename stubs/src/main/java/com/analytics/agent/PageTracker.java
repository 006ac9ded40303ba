/* Stand-in for the page-tracking agent the app reports page starts and ends to: no network; each page
   visit and its length are written to the log. */
package com.analytics.agent;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class PageTracker {

    private static final String TAG = "PageTracker";

    private static String currentPage;
    private static long pageStart;

    public static synchronized void onResume(Context context) {
        currentPage = context.getClass().getSimpleName();
        pageStart = SystemClock.elapsedRealtime();
    }

    public static synchronized void onPause(Context context) {
        String page = context.getClass().getSimpleName();
        if (page.equals(currentPage)) {
            Log.d(TAG, page + " shown for " + (SystemClock.elapsedRealtime() - pageStart) + " ms");
            currentPage = null;
        }
    }
}
