package sjz.zhht.ipark.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import sjz.zhht.ipark.android.IparkApplication;
import sjz.zhht.ipark.android.net.api.ApiService;

public class BaseFragment extends Fragment {

    protected IparkApplication app;
    protected ApiService api;

    /**
     * Both fields stay null until this runs, so subclasses must call super.onViewCreated before
     * using app or api.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        app = IparkApplication.getInstance();
        api = app.getAppComponent();
    }
}
