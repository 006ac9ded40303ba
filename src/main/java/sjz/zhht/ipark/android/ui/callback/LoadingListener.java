/*
 * Two-method listener signalling the start and the end of some operation.
 */
package sjz.zhht.ipark.android.ui.callback;

public interface LoadingListener {

    void onStart();
    void onFinish();
}
