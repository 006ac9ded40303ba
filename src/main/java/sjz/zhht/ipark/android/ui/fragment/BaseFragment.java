package sjz.zhht.ipark.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sjz.zhht.ipark.android.IparkApplication;
import sjz.zhht.ipark.android.net.api.ApiService;
import sjz.zhht.ipark.logic.event.EventManager;

/**
 * The older fragments fill the hooks: initView makes the content view, then initListener and
 * initData run once it is created; answers of the older request layer arrive in onRequestResult.
 */
public class BaseFragment extends Fragment implements EventManager.Listener {

    protected IparkApplication app;
    protected ApiService api;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    /**
     * Both fields stay null until this runs, so subclasses must call super.onViewCreated before
     * using app or api.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        app = IparkApplication.getInstance();
        api = app.getAppComponent();
        initListener();
        initData();
    }

    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    @Override
    public void onRequestResult(int code, Object data, int status) {
    }
}
