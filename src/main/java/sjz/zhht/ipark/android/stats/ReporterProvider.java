/*
 * Hands out one shared Reporter, built lazily from the first caller's Context and reused on every
 * later call.
 */
package sjz.zhht.ipark.android.stats;

import android.content.Context;

import sjz.zhht.ipark.android.stats.impl.ReporterImpl;

public class ReporterProvider {
    private static Reporter instance;

    private ReporterProvider() {
    }

    public static Reporter getInstance(Context context) {

        // The outer check skips locking once the instance exists; the inner check stops two racing
        // threads from both building one. Later calls ignore their context argument.
        if (instance == null) {
            synchronized (ReporterProvider.class) {
                if (instance == null) {
                    instance = new ReporterImpl(context);
                }
            }
        }

        return instance;
    }
}
