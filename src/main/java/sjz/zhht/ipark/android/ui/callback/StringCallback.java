/*
 * Single-method callback that delivers one String result to its implementer.
 */
package sjz.zhht.ipark.android.ui.callback;

public interface StringCallback {

    void onResult(String val);
}
