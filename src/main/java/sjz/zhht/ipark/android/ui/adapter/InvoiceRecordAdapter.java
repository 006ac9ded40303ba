/*
 * Renders each invoice record row: title, creation time, taxpayer number, email, invoice link,
 * formatted total fee, and an enterprise type label mapped from a code. The copy button puts the
 * record's qrcode string on the clipboard and confirms with a toast. convert delegates to bindItem
 * for every row the list binds.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.InvoiceRecordEntity;
import sjz.zhht.ipark.android.util.ClipboardUtil;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.util.ToastUtils;

public class InvoiceRecordAdapter extends BaseQuickAdapter<InvoiceRecordEntity, InvoiceRecordAdapter.ViewHolder> {

    public InvoiceRecordAdapter() {
        super(R.layout.item_invoice_record);
    }

    /**
     * Maps enterpriseType codes to labels: "01" enterprise, "02" government or public institution,
     * "03" individual. Null, empty or any other code gives "其他" (other). For example, "02" yields
     * "机关事业单位", while "04" or "1" yields "其他".
     */
    private String getEnterpriseTypeName(String type) {
        String name = "其他";
        if (!TextUtils.isEmpty(type)) {
            if ("01".equals(type)) {
                name = "企业";
            } else if ("02".equals(type)) {
                name = "机关事业单位";
            } else if ("03".equals(type)) {
                name = "个人";
            }
        }
        return name;
    }


    @Override
    protected void convert(ViewHolder baseHolder, InvoiceRecordEntity entity) {
        bindItem((ViewHolder) baseHolder, entity);
    }

    protected void bindItem(ViewHolder holder, final InvoiceRecordEntity entity) {

        // String.format renders a null payerCompany as the text "null". The taxpayer number line
        // below instead substitutes "--" for null or empty.
        holder.tvInvoiceHeader.setText(String.format("发票抬头 :  %s", entity.payerCompany));
        holder.tvInvoiceTime.setText(entity.createTime);

        String nsrsbh = entity.nsrsbh;
        // Null or empty nsrsbh shows "--" after the label; any other value is appended unchanged.
        holder.tvInvoiceNo.setText(TextUtils.isEmpty(nsrsbh) ? "纳税人识别号 :  --" : "纳税人识别号 :  "+nsrsbh);
        // As with the title, a null email or qrcode appears as "null" in these lines.
        holder.tvEmail.setText(String.format("电子邮箱 :  %s", entity.email));
        holder.tvInvoiceLink.setText(String.format("发票链接 :  %s", entity.qrcode));
        // Amount formatting is left to StringUtils.formatMoney; only the yuan sign is added here.
        holder.tvMoney.setText(String.format("¥ %s", StringUtils.formatMoney(entity.totalFee)));
        // The label always comes from getEnterpriseTypeName, so an unknown code still shows "其他"
        // rather than a raw value.
        holder.tvInvoiceType.setText(String.format("发票类型 :  %s", getEnterpriseTypeName(entity.enterpriseType)));

        // Rebinding replaces the listener, so the copied text is always the qrcode of the record
        // currently shown in tvInvoiceLink.
        holder.tvCopyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.copy(mContext, entity.qrcode);
                ToastUtils.show("复制成功");
            }
        });

    }

    /**
     * Unlike the other holders, this is a non-static inner class, so each instance keeps a
     * reference to its adapter. Its fields are assigned by
     * InvoiceRecordAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_invoice_time)
        TextView tvInvoiceTime;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_invoice_header)
        TextView tvInvoiceHeader;
        @BindView(R.id.tv_invoice_no)
        TextView tvInvoiceNo;
        @BindView(R.id.tv_invoice_type)
        TextView tvInvoiceType;
        @BindView(R.id.tv_email)
        TextView tvEmail;
        @BindView(R.id.tv_invoice_link)
        TextView tvInvoiceLink;
        @BindView(R.id.tv_copy_link)
        TextView tvCopyLink;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
