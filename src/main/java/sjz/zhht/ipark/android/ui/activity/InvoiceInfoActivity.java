/*
 * Collects the buyer details for an invoice request (title, email, buyer type and, for the two
 * organisation types, a tax number) and keeps the submit button enabled only while those inputs
 * pass the checks. It then posts them to one of two submit endpoints, chosen by the pageType
 * extra. initLayout binds the views, and initData reads the caller's extras and the values saved
 * after the last successful submission, then attaches one text watcher to all three inputs. Every
 * edit or type change funnels into updateSubmitState, which also copies the trimmed input text
 * into the fields that submitInvoice sends. The type picker is a lazily built bottom popup that
 * dims the window while open, and a successful response stores the submitted values and replaces
 * this screen with the success screen.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.UpperCaseTransformation;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.util.EmailValidator;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.SubmitInvoiceEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;

public class InvoiceInfoActivity extends BaseActivity {
    @BindView(R.id.et_invoice_header)
    EditText etInvoiceHeader;
    @BindView(R.id.tv_invoice_amount)
    TextView tvInvoiceAmount;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_invoice_type)
    TextView tvInvoiceType;
    @BindView(R.id.et_invoice_number)
    EditText etInvoiceNumber;
    @BindView(R.id.ll_invoice)
    LinearLayout llInvoice;
    @BindView(R.id.view_taxpayer)
    View viewTaxpayer;
    @BindView(R.id.ll_invoice_taxpayer)
    LinearLayout llInvoiceTaxpayer;
    /**
     * Comma-separated record ids from the "mSelectId" extra, sent as parking record ids or
     * purchase record ids depending on pageType.
     */
    private String selectIds;
    /**
     * Amount from the "mSelectAmount" extra, displayed as is and sent as totalFee only when
     * pageType is 1.
     */
    private String totalAmount;
    private String invoiceHeader;
    /**
     * Buyer type code sent as ghfqylx; the initial "01" is the same code the company option sets,
     * and the picker sets "01" to "04".
     */
    private String invoiceType = "01";//1 企业，2 机关事业单位，3 个人，4 其他
    /**
     * Holds the tax number in upper case, as produced by updateSubmitState.
     */
    private String invoiceNumber;
    private String email;
    private PopupWindow typePopup;
    private LayoutInflater layoutInflater;
    private TextView tvPerson, tvCompany, tvInstitution, tvOther, tvInvoiceCancel;
    private LoadingDialog loadingDialog;
    /**
     * True after choosing the company or institution type; only then does updateSubmitState apply
     * the tax-number length rule.
     */
    private boolean taxpayerRequired;
    /**
     * Read from the intent with default 0; 1 selects the parking-invoice endpoint and 2 the
     * purchase-invoice endpoint.
     */
    private int pageType;

    /**
     * 设置公司模式
     *
     * @param companyMode
     */
    private void setCompanyMode(boolean companyMode) {
        // Entering company mode clears the tax number, so a value typed for an earlier type is not
        // reused; leaving it hides the section but keeps whatever text is there.
        taxpayerRequired = companyMode;
        if (taxpayerRequired == true) {
            etInvoiceNumber.setText("");
            viewTaxpayer.setVisibility(View.VISIBLE);
            llInvoiceTaxpayer.setVisibility(View.VISIBLE);
        } else {
            viewTaxpayer.setVisibility(View.GONE);
            llInvoiceTaxpayer.setVisibility(View.GONE);
        }
        // Re-checked here because the tax-number rule depends on the mode, and switching to a
        // non-company type changes no text, so the watcher would not fire.
        updateSubmitState();
    }

    /**
     * 根据输入框的值判断是否允许用户点击提交按钮
     */
    private void updateSubmitState() {
        // Re-reads all inputs on each call, so the values submitInvoice sends and onRequestResult
        // saves are those as of the last edit or mode change.
        email = etEmail.getEditableText().toString().trim();
        invoiceHeader = etInvoiceHeader.getEditableText().toString().trim();
        // Upper-cased here because a transformation method only changes how the text is displayed,
        // not the text the EditText holds.
        invoiceNumber = etInvoiceNumber.getEditableText().toString().trim().toUpperCase();

        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(invoiceHeader)) {
            btnSubmit.setEnabled(false);
            return;
        }

        // The trimmed tax number must be 15 to 20 characters long: 14 fails, 15 and 20 pass, 21
        // fails.
        if (taxpayerRequired && (TextUtils.isEmpty(invoiceNumber) || invoiceNumber.length() < 15 || invoiceNumber.length() >= 21)) {
            btnSubmit.setEnabled(false);
            return;
        }

        btnSubmit.setEnabled(true);
    }

    /**
     * 输入框文本变化监听
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // afterTextChanged is used so the check sees the final text of each edit; the other
            // two callbacks are left empty.
            updateSubmitState();
        }
    };

    /**
     * 显示发票类型弹窗
     */
    private void showInvoiceTypePopup() {
        // The popup and its option listeners are built once, on first use, and the same instance
        // is shown again later.
        if (typePopup == null) {
            View contentView = layoutInflater.inflate(R.layout.popupwindow_invoice, null);
            typePopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            initPop(contentView);
        }
        typePopup.setAnimationStyle(R.style.ActionSheetAnimation);
        typePopup.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup.
        typePopup.setBackgroundDrawable(new BitmapDrawable());
        typePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        typePopup.showAtLocation(llInvoice, Gravity.BOTTOM, 0, 0);
        // Dims the activity window to 0.7 while the popup is shown; the dismiss listener restores
        // 1 whether an option, cancel or an outside touch closed it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 提交开票信息
     */
    private void submitInvoice() {
        // The loading dialog opened here is closed in onRequestResult.
        loadingDialog.show();
        SubmitInvoiceEntity entity = new SubmitInvoiceEntity();
        entity.email = email;
        entity.ghfsbh = invoiceNumber;
        entity.payerCompany = invoiceHeader;
        entity.ghfqylx = invoiceType;
        // pageType 1 sends the parking record ids together with the total fee; pageType 2 sends
        // purchase record ids without a total.
        if (pageType == 1) {
            entity.parkRecordIds = selectIds;
            entity.totalFee = totalAmount;
            HttpRequester.getInstance(context).request(ApiConstants.ApiCodes.SUBMIT_PARK_INVOICE, entity, 102);
        } else if (pageType == 2) {
            entity.buyRecordIds = selectIds;
            HttpRequester.getInstance(context).request(ApiConstants.ApiCodes.SUBMIT_BUY_INVOICE, entity, 127);
        }
    }

    @Override
    public void onRequestResult(int apiCode, Object result, int resultCode) {
        super.onRequestResult(apiCode, result, resultCode);
        // The dialog is dismissed for every result delivered here, before the api code is checked.
        loadingDialog.dismiss();
        if (apiCode == ApiConstants.ApiCodes.SUBMIT_PARK_INVOICE || apiCode == ApiConstants.ApiCodes.SUBMIT_BUY_INVOICE) {
            // Result code 0 means success: the values are stored so initData can prefill them next
            // time, then the success screen opens with pageType and enterType and this activity
            // finishes.
            if (resultCode == 0) {
                SharedPrefsHelper.getInstance(context).putString("Email", email);
                SharedPrefsHelper.getInstance(context).putString("InvoiceHeader", invoiceHeader);
                SharedPrefsHelper.getInstance(context).putString("InvoiceNumber", invoiceNumber);
                Intent intent = new Intent(context, PaySuccessActivityNew.class);
                intent.putExtra("pageType", pageType);
                intent.putExtra("enterType", "InvoiceInfoActivity");
                startActivity(intent);
                finish();
            } else if (resultCode == 9999) {
                ToastUtils.show(context, result.toString());
            }
        }
    }

    /**
     * 发票类型弹窗初始化
     *
     * @param view
     */
    public void initPop(View view) {
        tvPerson = (TextView) view.findViewById(R.id.tv_person);
        tvCompany = (TextView) view.findViewById(R.id.tv_company);
        tvInstitution = (TextView) view.findViewById(R.id.tv_institution);
        tvOther = (TextView) view.findViewById(R.id.tv_other);
        tvInvoiceCancel = (TextView) view.findViewById(R.id.tv_invoice_cancel);
        // The company and institution options switch the tax-number section on, while the person
        // and other options switch it off; each option then closes the popup, which also restores
        // the window alpha.
        tvCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvInvoiceType.setText("企业");
                invoiceType = "01";
                setCompanyMode(true);
                typePopup.dismiss();
            }
        });
        tvInstitution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvInvoiceType.setText("机关事业单位");
                invoiceType = "02";
                setCompanyMode(true);
                typePopup.dismiss();
            }
        });
        tvPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvInvoiceType.setText("个人");
                invoiceType = "03";
                setCompanyMode(false);
                typePopup.dismiss();
            }
        });
        tvOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvInvoiceType.setText("其他");
                invoiceType = "04";
                setCompanyMode(false);
                typePopup.dismiss();
            }
        });
        tvInvoiceCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePopup.dismiss();
            }
        });
    }

    @Override
    protected void initLayout() {
        // The inflater is kept for the popup that showInvoiceTypePopup builds later.
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.activity_invoice_info);
        // Binding must follow setContentView so that the annotated ids resolve in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Registration for both submit codes routes their responses to onRequestResult; onDestroy
        // removes it.
        EventManager.getInstance().register(ApiConstants.ApiCodes.SUBMIT_PARK_INVOICE, this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.SUBMIT_BUY_INVOICE, this);
        loadingDialog = new LoadingDialog(this);
        selectIds = getIntent().getStringExtra("mSelectId");
        totalAmount = getIntent().getStringExtra("mSelectAmount");
        pageType = getIntent().getIntExtra("pageType", 0);
        // Prefills the inputs with the values stored after the last successful submission.
        email = SharedPrefsHelper.getInstance(context).getString("Email", "");
        invoiceHeader = SharedPrefsHelper.getInstance(context).getString("InvoiceHeader", "");
        invoiceNumber = SharedPrefsHelper.getInstance(context).getString("InvoiceNumber", "");
        if (!TextUtils.isEmpty(email)) {
            etEmail.setText(email);
        }
        if (!TextUtils.isEmpty(invoiceNumber)) {
            etInvoiceNumber.setText(invoiceNumber);
        }
        if (!TextUtils.isEmpty(invoiceHeader)) {
            etInvoiceHeader.setText(invoiceHeader);
        }
        tvInvoiceAmount.setText(totalAmount);
        // The initial state requires all three stored values; after the first edit,
        // updateSubmitState decides instead.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(invoiceHeader) || TextUtils.isEmpty(invoiceNumber)) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }
        // The watchers are attached after the prefill, so the setText calls above do not run
        // updateSubmitState.
        etInvoiceHeader.addTextChangedListener(textWatcher);
        etEmail.addTextChangedListener(textWatcher);
        etInvoiceNumber.addTextChangedListener(textWatcher);
        etInvoiceNumber.setTransformationMethod(new UpperCaseTransformation());

    }

    @Override
    protected void initView() {
        actionBar = (ActionBar) findViewById(R.id.action_invoice_info);
        actionBar.setTitle(getString(R.string.invoice_info));
    }

    @OnClick({R.id.tv_invoice_type, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invoice_type:
                // 显示发票类型弹窗
                showInvoiceTypePopup();
                break;
            case R.id.btn_submit:
                // Validates the email cached by updateSubmitState; if it is invalid, only a toast
                // is shown and no request is sent.
                if (EmailValidator.isValid(email)) {
                    // 提交开票信息
                    submitInvoice();
                } else {
                    ToastUtils.show(context, getString(R.string.email_error));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops response delivery to this finished activity.
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.SUBMIT_PARK_INVOICE, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.SUBMIT_BUY_INVOICE, this);
    }
}
