package sjz.zhht.ipark.android.ui.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.donkingliang.groupedadapter.a.a_2;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.GroupEntity;
import sjz.zhht.ipark.android.entity.response.entity.InvoiceEntity;
import sjz.zhht.ipark.android.ui.activity.invoice.ParkInvoiceActivity;
import sjz.zhht.ipark.android.util.DateUtils;
import sjz.zhht.ipark.android.util.StringUtils;

public class ParkInvoiceAdapter extends a_2 {
    private ParkInvoiceActivity activity;
    private List<GroupEntity> groups;
    private List<InvoiceEntity> selectedInvoices;

    public ParkInvoiceAdapter(ParkInvoiceActivity activity) {
        super(activity);
        this.activity = activity;
        groups = new ArrayList<>();
        selectedInvoices = new ArrayList<>();
    }

    public void setGroups(List<GroupEntity> groups) {
        if (groups == null) {
            return;
        }
        this.groups = groups;
        a();
    }

    public void setSelectedInvoices(List<InvoiceEntity> selectedInvoices) {
        this.selectedInvoices = selectedInvoices;
    }

    public List<InvoiceEntity> getSelectedInvoices() {
        return selectedInvoices;
    }

    public boolean isAllSelected() {
        return selectedInvoices.size() == getItemCount() - b();
    }

    @Override
    public int b() {
        if (groups == null) {
            return 0;
        }
        return groups.size();
    }

    @Override
    public int g(int groupPosition) {
        List<InvoiceEntity> list = groups.get(groupPosition).list;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public boolean h(int groupPosition) {
        return true;
    }

    @Override
    public boolean i(int groupPosition) {
        return false;
    }

    @Override
    public int j(int viewType) {
        return R.layout.item_invoice_header;
    }

    @Override
    public int k(int viewType) {
        return 0;
    }

    @Override
    public int l(int viewType) {
        return R.layout.item_park_invoice;
    }

    @Override
    public void a(com.donkingliang.groupedadapter.b.a_2 holder, int groupPosition) {
        String month = groups.get(groupPosition).header;
        holder.a(R.id.tv_header, DateUtils.formatMonthYear(DateUtils.parse(month, "yyyy年MM月")));
    }

    @Override
    public void b(com.donkingliang.groupedadapter.b.a_2 holder, int groupPosition) {
    }

    @Override
    public void a(com.donkingliang.groupedadapter.b.a_2 holder, int groupPosition, final int childPosition) {
        final InvoiceEntity entity = groups.get(groupPosition).list.get(childPosition);
        holder.a(R.id.tv_time, entity.orderEndTime);
        holder.a(R.id.tv_name, entity.parkName);
        holder.a(R.id.tv_platenumber, entity.plateNumber);
        holder.a(R.id.tv_money, StringUtils.formatMoney(entity.actualPay));
        final boolean checked = entity.isChecked;
        final CheckBox checkBox = (CheckBox) holder.a(R.id.cb_check);
        ConstraintLayout clRoot = (ConstraintLayout) holder.a(R.id.cl_root);
        clRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checked);
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                entity.isChecked = isChecked;
                checkBox.setChecked(isChecked);
                if (selectedInvoices.contains(entity)) {
                    if (!isChecked) {
                        selectedInvoices.remove(entity);
                    }
                } else {
                    if (isChecked) {
                        selectedInvoices.add(entity);
                    }
                }
                if (!activity.isSelectingAll()) {
                    a();
                }
                activity.onSelectionChanged();
            }
        });
        checkBox.setChecked(checked);
    }
}
