/*
 * Lets the user edit the address, phone and bank account of an invoice passed in through the
 * launching intent, then hands the edited object back as the result. Three text watchers call
 * syncInvoiceInfo on every edit. That method copies the focused field's trimmed text into the
 * shared InvoiceInfo and re-checks whether the confirm button may be pressed. A help link shows an
 * example image in a photo dialog.
 */
package sjz.zhht.ipark.android.ui.activity.invoice;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.PageTracker;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.dialog.PhotoBrowseDialog;
import sjz.zhht.ipark.android.ui.model.InvoiceInfo;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.util.AppUtils;

@Route(path = "/AIpark/InvoiceMoreActivity")
public class InvoiceMoreActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.btn_sure)
    Button btnSure;

    /**
     * Shared by the watchers and the result. It is read from the intent extra invoiceInfoVo and
     * returned under that same key.
     */
    private InvoiceInfo invoiceInfo;
    private PhotoBrowseDialog photoBrowseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_more);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        actionbar.setTitle(getString(R.string.invoice_more));
        actionbar.setCloseBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideSoftInput(activity);
                AppNavigator.openMain();
            }
        });
        photoBrowseDialog = new PhotoBrowseDialog(this);
        // The watchers are attached before the pre-fill below, so each setText there also runs
        // syncInvoiceInfo.
        etAddress.addTextChangedListener(new TextChangeWatcher());
        etPhone.addTextChangedListener(new TextChangeWatcher());
        etAccount.addTextChangedListener(new TextChangeWatcher());
        if ((invoiceInfo = (InvoiceInfo) getIntent().getSerializableExtra("invoiceInfoVo")) != null) {
            etAddress.setText(invoiceInfo.address);
            etPhone.setText(invoiceInfo.phone);
            etAccount.setText(invoiceInfo.bankAccount);
            // Confirm is enabled when at least one of the three values is non-empty. For example,
            // an empty address and account with a phone set still enables it.
            btnSure.setEnabled(!TextUtils.isEmpty(invoiceInfo.address)||!TextUtils.isEmpty(invoiceInfo.phone)||!TextUtils.isEmpty(invoiceInfo.bankAccount));
        }
    }

    @OnClick(R.id.tv_exp)
    public void exp() {
        photoBrowseDialog.showAt(R.mipmap.invoice);
    }

    @OnClick(R.id.btn_sure)
    public void sure() {
        // Returns the same edited object to the caller under the key it arrived with, then closes
        // the screen.
        setResult(RESULT_OK,new Intent().putExtra("invoiceInfoVo",invoiceInfo));
        finish();
    }

    class TextChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            syncInvoiceInfo();
        }
    }

    /**
     * The watchers do not say which field changed, so only the field that has focus is copied;
     * text changed while another field holds focus is not copied. Values are trimmed, so a value
     * made only of spaces counts as empty in the button check.
     */
    private void syncInvoiceInfo() {
        if (etAddress.hasFocus()){
            invoiceInfo.address = etAddress.getEditableText().toString().trim();
        }else if (etPhone.hasFocus()){
            invoiceInfo.phone = etPhone.getEditableText().toString().trim();
        }else if (etAccount.hasFocus()){
            invoiceInfo.bankAccount = etAccount.getEditableText().toString().trim();
        }
        btnSure.setEnabled(!TextUtils.isEmpty(invoiceInfo.address)||!TextUtils.isEmpty(invoiceInfo.phone)||!TextUtils.isEmpty(invoiceInfo.bankAccount));
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }
}
