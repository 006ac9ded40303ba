/*
 * Shows the about screen: it sets the title, then fills the version line from the installed
 * version name and the phone line from a string resource, both through format strings.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.widget.TextView;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.util.AppUtils;

/**
 * About screen opened from settings: the app's name, its version and the service phone.
 */
@Route(path = "/AIpark/AboutUsActivity")
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        ActionBar actionbar = findViewById(R.id.actionbar);
        actionbar.setTitle(getString(R.string.about_us));
        TextView tvVersion = findViewById(R.id.tv_version);
        // getString with an argument formats R.string.about_version, so the version name shows
        // only where that resource has a placeholder for it.
        tvVersion.setText(getString(R.string.about_version, AppUtils.getVersionName(this)));
        TextView tvPhone = findViewById(R.id.tv_phone);
        // The phone number is itself a resource, formatted into about_phone the same way.
        tvPhone.setText(getString(R.string.about_phone, getString(R.string.company_phone)));
    }
}
