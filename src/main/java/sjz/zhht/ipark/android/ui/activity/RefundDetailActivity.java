/*
 * Shows the refund for one parking record. initData registers for REFUND_DETAIL, shows the loading
 * dialog and requests the detail for parkRecordId. onTaskResult parses RefundRecordDetail from the
 * JSON response, fills the state, amount, account and reason views, and makes the content layout
 * visible. initView must run before initData because it creates the loading dialog, and onDestroy
 * removes the registration.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.e.a_2;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.util.LoadingDialog;
import sjz.zhht.ipark.android.ui.util.ToastUtil;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.ParkingHistoryDetailEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;

/**
 * 退费详情
 */
public class RefundDetailActivity extends BaseActivity {
    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.tv_refund_state)
    TextView tvRefundState;
    @BindView(R.id.tv_refund_money)
    TextView tvRefundMoney;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.tv_refund_account)
    TextView tvRefundAccount;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Public so it can be set from the "parkRecordId" intent extra; it is the only input to the
     * query.
     */
    public String parkRecordId;
    private LoadingDialog loadingDialog;

    /**
     * 查询退费详情
     */
    private void queryRefundDetail(String recordId) {
        ParkingHistoryDetailEntity historyDetailEntity = new ParkingHistoryDetailEntity(recordId);
        HttpRequester httpRequester = HttpRequester.getInstance(this);
        httpRequester.request(ApiConstants.ApiCodes.REFUND_DETAIL, historyDetailEntity, 132);
    }

    /**
     * 根据type查询退款理由
     */
    private String getRefundReasonText(int type) {
        // Maps types 1 to 4 to fixed reason texts; any other type returns null.
        String reason = null;
        switch (type) {
            case 1:
                reason = "出场延时";
                break;
            case 2:
                reason = "重复扣费";
                break;
            case 3:
                reason = "车牌扣错";
                break;
            case 4:
                reason = "其他";
                break;
        }
        return reason;
    }

    @Override
    public void onTaskResult(int taskCode, Object object, int resultCode) {
        super.onTaskResult(taskCode, object, resultCode);
        if (taskCode == ApiConstants.ApiCodes.REFUND_DETAIL) {
            // Dismissed for every REFUND_DETAIL result, success or not.
            loadingDialog.dismiss();
            if (resultCode == 0) {
                llContent.setVisibility(View.VISIBLE);
                // Example: {"RefundRecordDetail":{"refundType":2,"refundActualPay":"5.00"}} shows
                // "5.00元" and the reason for type 2.
                JSONObject jsonObject = JSON.parseObject(object.toString()).getJSONObject("RefundRecordDetail");
                int refundType = jsonObject.getInteger("refundType");
                // State and account texts are fixed for every success; only the amount and reason
                // come from the response.
                tvRefundState.setText("退费成功");
                tvRefundMoney.setText(jsonObject.getString("refundActualPay") + "元");
                tvRefundAccount.setText("支付账户");
                tvRefundReason.setText(getRefundReasonText(refundType));
            } else if (resultCode == 9999) {
                ToastUtil.show(this, object.toString());
            }
        }
    }

    @Override
    protected void initLayout() {
        a_2.a().a(this);
        setContentView(R.layout.activity_refund_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        EventManager.getInstance().register(ApiConstants.ApiCodes.REFUND_DETAIL, this);
        loadingDialog.show();
        queryRefundDetail(parkRecordId);
    }

    @Override
    protected void initView() {
        actionbar.setTitle(getString(R.string.refund_detail));
        // Created here, so initData, which shows it, has to run after initView.
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.REFUND_DETAIL, this);
    }
}
