package sjz.zhht.ipark.android.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public class SchemeFilterActivity extends BaseActivity {

    /**
     * No layout is set, so this activity shows no content of its own: it hands the link (its path
     * a route such as /AIpark/MessageActivity, its query the extras) to the router and closes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ARouter.getInstance().build(getIntent().getData()).navigation(this);
        finish();
    }
}
