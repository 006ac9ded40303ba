/*
 * Shows the car parks passed in through the intent as a ParkListInfo under "parkListVo", and opens
 * the park detail page for a tapped row. onCreate does all the setup itself, so the three
 * BaseActivity hooks stay empty. The adapter calls onFeeRulesClick: parks with busiType 1 fetch
 * their charge rule, whose CHARGE_RULE reply reaches onRequestResult while the activity is
 * resumed. Any other park opens ChargeRuleDialog with no text.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.model.ParkItem;
import sjz.zhht.ipark.android.ui.activity.pagetype.ParkListInfo;
import sjz.zhht.ipark.android.ui.adapter.ParkListAdapter;
import sjz.zhht.ipark.android.ui.captcha.ChargeRuleDialog;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.GetChargeRuleEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;

/**
 * @Function : 停车场列表
 */
@Route(path = "/AIpark/ParkListActivity")
public class ParkListActivity extends BaseActivity implements ParkListAdapter.OnFeeRulesClickListener {
    @BindView(R.id.lv_park_list)
    ListView mListView;
    @BindView(R.id.action_park_list)
    ActionBar mActionBar;
    @BindView(R.id.ll_nonet)
    LinearLayout mllNoNet;
    @BindView(R.id.ll_empty)
    LinearLayout mllEmpty;
    /**
     * Shown while a charge rule is being fetched and dismissed on any result delivered to
     * onRequestResult.
     */
    private LoadingDialog loadingHelper;
    private ParkListInfo parkListInfo;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_list);
        ButterKnife.bind(this);
        initTitle();
        loadingHelper = new LoadingDialog(this);
        // The extra must be present; its parks list feeds both the adapter and the row-click
        // handler.
        parkListInfo = (ParkListInfo) getIntent().getSerializableExtra("parkListVo");
        initAdapter();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes parkListInfo.parks, the same list that was given to the
                // adapter, and that park is passed to the detail page as "entity".
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/AIpark/ParkDetailActivity")
                        .withSerializable("entity", parkListInfo.parks.get(position)).navigation();

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registering in onResume and unregistering here means CHARGE_RULE results are only
        // received between those two calls.
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.CHARGE_RULE, this);
        MobclickAgent.onPause(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        EventManager.getInstance().register(ApiConstants.ApiCodes.CHARGE_RULE, this);
        MobclickAgent.onResume(this);
    }

    private void initTitle() {
        mActionBar.setTitle("停车场列表");
    }

    private void initAdapter() {
        ParkListAdapter adapter = new ParkListAdapter(this, this);
        mListView.setAdapter(adapter);
        adapter.setData(parkListInfo.parks);
        // The ListView shows mllEmpty whenever the adapter has no rows.
        mListView.setEmptyView(mllEmpty);
    }

    @Override
    public void onRequestResult(int requestCode, Object result, int type) {
        super.onRequestResult(requestCode, result, type);
        // This runs before the request-code check, so any result delivered here closes the dialog.
        loadingHelper.dismiss();
        if (requestCode == ApiConstants.ApiCodes.CHARGE_RULE) {
            if (type == 0) {
                JSONObject jsonObj = JSON.parseObject(result.toString());

                // The reply's chargeRuleDesc and remarks fill the dialog.
                ChargeRuleDialog.show(this, jsonObj.getString("chargeRuleDesc"), jsonObj.getString("remarks"));
            } else if (type == 9999) {
                ToastUtils.show(this, result.toString());
            }
        }
    }

    /**
     * 获取收费规则
     */
    private void requestChargeRule(final ParkItem item) {
        loadingHelper.show("获取中...");
        GetChargeRuleEntity chargeRuleEntity = new GetChargeRuleEntity(item.id);
        // The reply arrives in onRequestResult under CHARGE_RULE.
        HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.CHARGE_RULE, chargeRuleEntity, 91);
    }

    @Override
    public void onFeeRulesClick(final ParkItem item) {
        // Only busiType 1 parks ask the server; a null item or any other type shows the dialog
        // without text.
        if (item != null && item.info.getInt("busiType") == 1) {
            requestChargeRule(item);
        } else {
            //查看停车费率
            ChargeRuleDialog.show(this, null, null);
        }
    }
}
