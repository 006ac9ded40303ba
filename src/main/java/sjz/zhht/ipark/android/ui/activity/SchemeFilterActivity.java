package sjz.zhht.ipark.android.ui.activity;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class SchemeFilterActivity extends BaseActivity {

    /**
     * No layout is set, so this activity shows no content of its own: it hands the link (its path
     * a route such as /AIpark/MessageActivity, its query parameters string extras) to the router
     * and closes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri link = getIntent().getData();
        Postcard postcard = ARouter.getInstance().build(link);
        for (String name : link.getQueryParameterNames()) {
            postcard.withString(name, link.getQueryParameter(name));
        }
        postcard.navigation(this);
        finish();
    }
}
