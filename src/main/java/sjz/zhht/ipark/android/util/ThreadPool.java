/*
 * Lazily creates and hands out one shared fixed pool of five worker threads.
 */
package sjz.zhht.ipark.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {

    private static int poolSize = 5;
    private static ExecutorService executor;

    public static ExecutorService getExecutor() {
        if(executor == null) {
            // Threads start on demand, up to five, and tasks beyond that wait in the pool's queue.
            executor = Executors.newFixedThreadPool(poolSize);
        }
        return executor;
    }
}
