/*
 * Collects the buyer details for an invoice and submits the application for the records passed in
 * through the intent. On create it shows a notice dialog, shows the amount from the intent's
 * InvoiceInfo2, and prefills the header, tax number and email from the last invoice record fetched
 * from the server. Every text edit or type change rereads the inputs into the email, payerCompany
 * and taxNumber fields and enables or disables the submit button. Submitting checks the email,
 * copies those fields into invoiceInfo and opens a confirm dialog; only its confirm callback sends
 * the request. Address, phone and bank account arrive separately from another screen under request
 * code 100.
 */
package sjz.zhht.ipark.android.ui.activity.invoice;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.request.InvoiceRequest;
import sjz.zhht.ipark.android.entity.response.InvoiceResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.InvoiceRecordEntity;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.dialog.ConfirmDialog;
import sjz.zhht.ipark.android.ui.dialog.ConfirmDialog2;
import sjz.zhht.ipark.android.ui.dialog.InvoiceTypeDialog;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.ui.model.InvoiceInfo;
import sjz.zhht.ipark.android.ui.model.InvoiceInfo2;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.util.AppUtils;
import sjz.zhht.ipark.android.util.EmailValidator;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.util.UpperCaseTransformation;

/**
 * Router path under which navigation code opens this screen.
 */
@Route(path = "/AIpark/InvoiceSubmitActivity")
public class InvoiceSubmitActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.tv_invoice_type)
    TextView tvInvoiceType;
    @BindView(R.id.et_invoice_header)
    EditText etInvoiceHeader;
    @BindView(R.id.view_taxpayer)
    View viewTaxpayer;
    @BindView(R.id.view_more)
    View viewMore;
    @BindView(R.id.et_invoice_number)
    EditText etInvoiceNumber;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.ll_invoice_taxpayer)
    LinearLayout llInvoiceTaxpayer;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.tv_invoice_amount)
    TextView tvInvoiceAmount;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Dialogs are built once in initViews and reused for every show.
     */
    private ConfirmDialog2 noticeDialog;
    private ConfirmDialog confirmDialog;
    private InvoiceTypeDialog invoiceTypeDialog;
    private LoadingDialog loadingDialog;

    //发票信息
    private InvoiceInfo invoiceInfo;
    /**
     * Read from the "invoiceVo" extra: title is shown as the amount and sent as totalFee, type
     * picks the endpoint, and taxNo carries the record ids.
     */
    private InvoiceInfo2 invoiceVo;

    /**
     * Snapshots of the inputs, refreshed by refreshSubmitButton; submit and submitInvoice read
     * these rather than the EditTexts.
     */
    private String email;
    private String payerCompany;
    private String taxNumber;
    /**
     * Buyer type code, set to "01" through "04" by the type dialog and sent as ghfqylx.
     */
    private String invoiceType = "01";  //默认企业类型01

    /**
     * When false, the tax number length rule is skipped; the type dialog sets it false for codes
     * "03" and "04".
     */
    private boolean taxpayerRequired = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_submit);
        ButterKnife.bind(this);
        // The text watchers are attached in initViews, so the prefilled text set later by the
        // fetch still refreshes the button.
        initViews();
        initInvoiceData();
    }

    /**
     * The "more" row shows only for type "01" while the taxpayer rows are shown. For example, type
     * "02" shows the tax number row but hides "more". The button is refreshed because the tax
     * number rule depends on the flag set here.
     */
    private void setTaxpayerSectionVisible(boolean visible) {
        taxpayerRequired = visible;
        if (visible) {
            viewTaxpayer.setVisibility(View.VISIBLE);
            llInvoiceTaxpayer.setVisibility(View.VISIBLE);
            if ("01".equals(invoiceType)) {
                viewMore.setVisibility(View.VISIBLE);
                llMore.setVisibility(View.VISIBLE);
            } else {
                viewMore.setVisibility(View.GONE);
                llMore.setVisibility(View.GONE);
            }
        } else {
            viewTaxpayer.setVisibility(View.GONE);
            llInvoiceTaxpayer.setVisibility(View.GONE);
            viewMore.setVisibility(View.GONE);
            llMore.setVisibility(View.GONE);
        }
        refreshSubmitButton();
    }

    private void initViews() {
        noticeDialog = new ConfirmDialog2(this, new NoticeDialogListener());
        confirmDialog = new ConfirmDialog(this, new ConfirmDialogListener());
        invoiceTypeDialog = new InvoiceTypeDialog(this, new InvoiceTypeSelectListener());
        actionbar.setTitle(getString(R.string.invoice_info));
        // Closing hides the keyboard and goes to the main screen instead of returning to the
        // previous one.
        actionbar.setCloseBtn(v -> {
            AppUtils.hideSoftInput(activity);
            AppNavigator.openMain();
        });
        loadingDialog = new LoadingDialog(this);
        // One watcher serves all three fields because any edit can change whether submitting is
        // allowed.
        InvoiceInputWatcher inputWatcher = new InvoiceInputWatcher();
        etInvoiceHeader.addTextChangedListener(inputWatcher);
        etInvoiceNumber.addTextChangedListener(inputWatcher);
        etEmail.addTextChangedListener(inputWatcher);
        // This only changes how the text is shown; refreshSubmitButton upper-cases the stored
        // value itself.
        etInvoiceNumber.setTransformationMethod(new UpperCaseTransformation());
        // The notice dialog appears each time the screen is created.
        noticeDialog.showInvoice(getString(R.string.invoice_note),
                getString(R.string.notes_invoice),
                getString(R.string.know));
    }

    private void initInvoiceData() {
        invoiceInfo = new InvoiceInfo();
        // If the extra is absent, the amount label is left unset.
        invoiceVo = (InvoiceInfo2) getIntent().getSerializableExtra("invoiceVo");
        if (invoiceVo != null) {
            tvInvoiceAmount.setText(invoiceVo.title);
        }
        fetchInvoiceRecord();
    }

    class InvoiceInputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSubmitButton();
        }
    }

    /**
     * Any field the record has is copied into the inputs, with nsrsbh going to the tax number, and
     * each setText fires the shared watcher.
     */
    private void fetchInvoiceRecord() {
        apiService.getLastInvoice()
                .enqueue(new ApiCallback<RespData<InvoiceResp>>() {
                    @Override
                    public void onSuccess(Call<RespData<InvoiceResp>> call, Response<RespData<InvoiceResp>> response) {
                        InvoiceRecordEntity invoiceVo = response.body().data.invoiceVo;
                        if (invoiceVo != null) {
                            etInvoiceHeader.setText(invoiceVo.payerCompany);
                            etInvoiceNumber.setText(invoiceVo.nsrsbh);
                            etEmail.setText(invoiceVo.email);
                        }
                    }
                });
    }

    private void submitInvoice() {
        loadingDialog.show();
        InvoiceRequest request = new InvoiceRequest();
        request.email = email;
        request.ghfqylx = invoiceType;
        request.ghfsbh = taxNumber;
        request.ghfdz = invoiceInfo.address;
        request.ghfdh = invoiceInfo.phone;
        request.ghfyhzh = invoiceInfo.bankAccount;
        request.payerCompany = payerCompany;
        request.totalFee = invoiceVo.title;
        // Both branches send the same taxNo value: type 1 as parking record ids, type 2 as
        // purchase record ids.
        Call<RespData> call;
        if (invoiceVo.type == 1) {
            request.parkRecordIds = invoiceVo.taxNo;
            call = apiService.applyParkingInvoice(request);
            call.enqueue(new ApiCallback<RespData>() {
                @Override
                public void onSuccess(Call<RespData> call, Response<RespData> response) {
                    AppNavigator.openSubmitSuccess();
                    finish();
                }

                // Hides the loading dialog that was shown at the start of submitInvoice.
                @Override
                public void onFinish() {
                    loadingDialog.dismiss();
                }
            });
        } else if (invoiceVo.type == 2) {
            request.buyRecordIds = invoiceVo.taxNo;
            call = apiService.applyBuyInvoice(request);
            call.enqueue(new ApiCallback<RespData>() {
                @Override
                public void onSuccess(Call<RespData> call, Response<RespData> response) {
                    AppNavigator.openSubmitSuccess();
                    finish();
                }

                @Override
                public void onFinish() {
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * The tax number must be 15 to 20 characters when required. For example, 18 characters passes,
     * while 14 or 21 keeps the button disabled. The email only has to be non-empty here; its
     * format is checked in submit.
     */
    private void refreshSubmitButton() {
        email = etEmail.getEditableText().toString().trim();
        payerCompany = etInvoiceHeader.getEditableText().toString().trim();
        taxNumber = etInvoiceNumber.getEditableText().toString().trim().toUpperCase();
        boolean b = !TextUtils.isEmpty(email)
                && !TextUtils.isEmpty(payerCompany)
                && (!taxpayerRequired || (!TextUtils.isEmpty(taxNumber)
                && taxNumber.length() >= 15 && taxNumber.length() < 21));
        btnSubmit.setEnabled(b);
    }

    /**
     * Only confirming sends the request; cancelling just closes the dialog and keeps the inputs.
     */
    class ConfirmDialogListener implements ConfirmDialog.InvoiceConfirmListener {
        @Override
        public void onCancel() {
            confirmDialog.dismiss();
        }

        @Override
        public void onConfirm() {
            confirmDialog.dismiss();
            submitInvoice();
        }
    }

    class NoticeDialogListener implements ConfirmDialog2.Listener {
        @Override
        public void onKnow() {
            noticeDialog.dismiss();
        }
    }

    /**
     * Maps the four labels the dialog reports to codes "01" to "04", and an unmatched label
     * changes nothing. For the last two codes the tax number is cleared after the rule is switched
     * off, so the watcher refresh no longer requires it.
     */
    class InvoiceTypeSelectListener implements InvoiceTypeDialog.TypeListener {
        @Override
        public void onTypeSelected(String type) {
            switch (type) {
                case "\u4f01\u4e1a":
                    invoiceType = "01";
                    setTaxpayerSectionVisible(true);
                    tvInvoiceType.setText(getString(R.string.company));
                    break;
                case "\u673a\u5173\u4e8b\u4e1a\u5355\u4f4d":
                    invoiceType = "02";
                    setTaxpayerSectionVisible(true);
                    tvInvoiceType.setText(getString(R.string.institution));
                    break;
                case "\u4e2a\u4eba":
                    invoiceType = "03";
                    setTaxpayerSectionVisible(false);
                    etInvoiceNumber.setText("");
                    tvInvoiceType.setText(getString(R.string.person));
                    break;
                case "\u5176\u4ed6":
                    invoiceType = "04";
                    setTaxpayerSectionVisible(false);
                    etInvoiceNumber.setText("");
                    tvInvoiceType.setText(getString(R.string.other));
                    break;
            }
        }
    }

    @OnClick(R.id.tv_invoice_type)
    public void chooseInvoiceType() {
        invoiceTypeDialog.show();
    }

    @OnClick(R.id.tv_more)
    public void more() {
        // Request code 100 must match the check in onActivityResult.
        AppNavigator.openInvoiceMore(this, invoiceInfo, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            InvoiceInfo result = (InvoiceInfo) data.getSerializableExtra("invoiceInfoVo");
            invoiceInfo.address = result.address;
            invoiceInfo.phone = result.phone;
            invoiceInfo.bankAccount = result.bankAccount;
            // Counts how many of the three extra fields are filled. For example, an address and a
            // phone with an empty bank account gives 2, which is shown on tvMore.
            int count = 0;
            if (!TextUtils.isEmpty(result.address)) {
                count++;
            }
            if (!TextUtils.isEmpty(result.phone)) {
                count++;
            }
            if (!TextUtils.isEmpty(result.bankAccount)) {
                count++;
            }
            tvMore.setText(String.format("共3项 已填写%s项", count));
        }
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // The button only ensures the email is non-empty, so its format is checked here before
        // anything is saved.
        if (!EmailValidator.isValid(email)) {
            ToastUtils.show(getString(R.string.email_error));
            return;
        }
        //保存发票信息，传递到确认窗口
        invoiceInfo.companyType = invoiceType;
        invoiceInfo.email = email;
        invoiceInfo.taxNumber = taxNumber;
        invoiceInfo.payerCompany = payerCompany;
        // Nothing is sent yet; ConfirmDialogListener.onConfirm triggers submitInvoice.
        confirmDialog.showInvoiceConfirm(invoiceInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the onPause call below.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
}
