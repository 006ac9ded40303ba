package sjz.zhht.ipark.android.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import sjz.zhht.ipark.android.IparkApplication;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.net.api.ApiService;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.android.util.StatusBarUtil;
import sjz.zhht.ipark.logic.event.EventManager;

/**
 * Subclasses must call super.onCreate before using activity, app, wxApi or apiService, because
 * those fields are assigned there.
 * The older screens instead fill the hooks below, which onCreate runs in this order: initLayout,
 * initActionBar, initView, initListener, initData; answers of the older request layer arrive in
 * onRequestResult.
 */
public abstract class BaseActivity extends AppCompatActivity implements EventManager.Listener {

    protected BaseActivity activity;
    protected IparkApplication app;
    protected IWXAPI wxApi;
    protected ApiService apiService;
    protected Context context;
    protected ActionBar actionBar;

    /**
     * this is be called onCreate().
     */
    protected void setupStatusBar() {
        // White bar with light mode only from Android M on, or on ROMs that isSpecialRom()
        // reports. Older stock builds get a grey bar instead.
        if (!StatusBarUtil.isSpecialRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!StatusBarUtil.isSpecialRom()) {
                StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_c1c1c1));
            }
        } else {
            StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
            StatusBarUtil.setLightMode(this, true);
        }
    }

    protected void resetStatusBar() {
        StatusBarUtil.setLightMode(this, false);
    }

    /**
     * The toolbar becomes the action bar, without a title of its own.
     */
    protected void setupToolbar(Toolbar toolbar) {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        app = IparkApplication.getInstance();
        wxApi = app.getWxApi();
        apiService = app.getAppComponent();
        // Paired with removeActivity in onDestroy, so the application's list holds only activities
        // that have not been destroyed.
        app.addActivity(this);
        setupStatusBar();
        context = this;
        initLayout();
        initActionBar();
        initView();
        initListener();
        initData();
    }

    // The hooks have package access: the older screens all stand in this package, and screens
    // in other packages keep private methods of the same names.
    void initLayout() {
    }

    void initActionBar() {
    }

    void initView() {
    }

    void initListener() {
    }

    void initData() {
    }

    @Override
    public void onRequestResult(int code, Object data, int status) {
    }

    @Override
    protected void onDestroy() {
        app.removeActivity(this);
        super.onDestroy();
    }

}
