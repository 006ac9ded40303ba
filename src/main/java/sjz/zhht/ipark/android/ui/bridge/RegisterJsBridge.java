package sjz.zhht.ipark.android.ui.bridge;

import android.app.Activity;

/**
 * The bridge of the page shown after registering.
 */
public class RegisterJsBridge extends JsBridge {

    private Activity activity;

    public RegisterJsBridge(Activity activity) {
        this.activity = activity;
    }
}
