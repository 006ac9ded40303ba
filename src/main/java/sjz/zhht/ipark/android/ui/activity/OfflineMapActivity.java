/*
 * Offline map screen with two tabs on a RadioGroup, a city list and a download list, each shown as
 * a fragment in fl_offlinemap. Checking a tab calls showFragment, which hides both fragments and
 * then shows or adds the chosen one in a single transaction. A DownloadEvent received through
 * EventBus clears needsReload, so the next switch to the city tab builds a new CityListFragment.
 * The activity stays registered on EventBus from initLayout until onDestroy.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.offlinemap.OfflineMapManager;

import de.greenrobot.event.EventBus;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.fragment.CityListFragment;
import sjz.zhht.ipark.android.ui.fragment.DownloadListFragment;
import sjz.zhht.ipark.android.ui.fragment.event.DownloadEvent;
import sjz.zhht.ipark.android.ui.view.ActionBar;

/**
 * Class: 自定义离线地图界面
 */

public class OfflineMapActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_offline)
    RadioGroup rgOffline;

    private CityListFragment cityListFragment;
    private DownloadListFragment downloadFragment;

    /**
     * Created in initData; showFragment(2) reads its downloaded-city list to decide whether to
     * reuse the existing download fragment.
     */
    private OfflineMapManager offlineMapManager;//离线地图管理类
    //为false时需要重新创建城市列表
    private boolean needsReload = true;

    //隐藏所有Fragment
    private void hideFragments(FragmentTransaction transaction) {
        // The null checks cover tabs that have not been opened yet.
        if (cityListFragment != null) {
            transaction.hide(cityListFragment);
        }
        if (downloadFragment != null) {
            transaction.hide(downloadFragment);
        }
    }

    private void showFragment(int id) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (id) {
            case 1://选中地图列表
                // While needsReload is true, the first visit adds a CityListFragment and later
                // visits show that same one.
                if (needsReload) {
                    if (cityListFragment != null) {
                        transaction.show(cityListFragment);
                    } else {
                        cityListFragment = new CityListFragment();
                        transaction.add(R.id.fl_offlinemap, cityListFragment);
                    }
                } else {
                    //重新创建城市列表
                    cityListFragment = new CityListFragment();
                    transaction.add(R.id.fl_offlinemap, cityListFragment);
                    // Setting it back to true makes later visits show this new fragment until
                    // another DownloadEvent arrives.
                    needsReload = true;
                }
                break;
            case 2://选中下载列表
                // When at least one city has been downloaded, the existing fragment is reused.
                // When none has, a new DownloadListFragment is added every time this tab is
                // chosen.
                if (offlineMapManager.getDownloadOfflineMapCityList().size() > 0) {
                    if (downloadFragment != null) {
                        transaction.show(downloadFragment);
                    } else {
                        downloadFragment = new DownloadListFragment();
                        transaction.add(R.id.fl_offlinemap, downloadFragment);
                    }
                } else {//下载列表为空
                    downloadFragment = new DownloadListFragment();
                    transaction.add(R.id.fl_offlinemap, downloadFragment);
                }
                break;
        }
        // The hide and the show or add take effect together on commit.
        transaction.commit();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_offlinemap);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Starts on the city tab; if the listener from initActionBar is already set, this runs
        // showFragment(1).
        rgOffline.check(R.id.rb_city_list);
        offlineMapManager = new OfflineMapManager(this, null);
    }

    @Override
    protected void initActionBar() {
        actionBar = (ActionBar) findViewById(R.id.action_offlinemap);
        actionBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        actionBar.setTitle(getString(R.string.offline_map));
        // Sends tab changes to onCheckedChanged below.
        rgOffline.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // Any other id is ignored.
        switch (checkId) {
            case R.id.rb_city_list://地图列表
                showFragment(1);
                break;
            case R.id.rb_download_list://下载列表
                showFragment(2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each posted DownloadEvent; the event's contents are not read.
     */
    public void onEvent(DownloadEvent event) {
        needsReload = false;
    }

}
