package sjz.zhht.ipark.android.ui.activity;

import android.os.Bundle;

public class SchemeFilterActivity extends BaseActivity {

    /**
     * No layout is set, so this activity shows no content of its own.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntent().getData();
    }
}
