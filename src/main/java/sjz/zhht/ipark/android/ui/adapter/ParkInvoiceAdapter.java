/*
 * Shows invoiceable parking orders grouped by month in a grouped RecyclerView, with one header per
 * group and no footers, and tracks which orders the user has ticked. Binding a child row wires its
 * checkbox so that every change writes the entity's isChecked flag, adds the entity to or removes
 * it from the shared selection list, and then asks ParkInvoiceActivity to update its bottom bar.
 * After each change the list is refreshed, unless the activity says it is busy. The activity can
 * swap in a new group list or selection list and can ask whether every child is selected.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.GroupEntity;
import sjz.zhht.ipark.android.entity.response.entity.InvoiceEntity;
import sjz.zhht.ipark.android.ui.activity.invoice.ParkInvoiceActivity;
import sjz.zhht.ipark.android.util.DateUtils;
import sjz.zhht.ipark.android.util.StringUtils;

public class ParkInvoiceAdapter extends GroupedRecyclerViewAdapter {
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
        // A null argument is ignored, so the previous groups stay on screen.
        this.groups = groups;
        notifyDataChanged();
    }

    public void setSelectedInvoices(List<InvoiceEntity> selectedInvoices) {
        // The adapter adds to and removes from this exact list on every checkbox change, so the
        // caller's list and the adapter's selection are one object. It must not be null, because
        // isAllSelected and the listeners call methods on it.
        this.selectedInvoices = selectedInvoices;
    }

    public List<InvoiceEntity> getSelectedInvoices() {
        return selectedInvoices;
    }

    public boolean isAllSelected() {
        // With one header per group and no footers, subtracting the group count from the item
        // count leaves the number of children. For example, groups of 3 and 2 children give 7
        // items, and 7 - 2 = 5, so all are selected when the list holds 5 entries.
        return selectedInvoices.size() == getItemCount() - getGroupCount();
    }

    @Override
    public int getGroupCount() {
        if (groups == null) {
            return 0;
        }
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null is treated as empty rather than failing.
        List<InvoiceEntity> list = groups.get(groupPosition).list;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_invoice_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_park_invoice;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        String month = groups.get(groupPosition).header;
        // The header string is parsed with a year-and-month pattern and then reformatted by
        // DateUtils for display.
        holder.setText(R.id.tv_header, DateUtils.formatMonthYear(DateUtils.parse(month, "yyyy年MM月")));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, final int childPosition) {
        final InvoiceEntity entity = groups.get(groupPosition).list.get(childPosition);
        holder.setText(R.id.tv_time, entity.orderEndTime);
        holder.setText(R.id.tv_name, entity.parkName);
        holder.setText(R.id.tv_platenumber, entity.plateNumber);
        holder.setText(R.id.tv_money, StringUtils.formatMoney(entity.actualPay));
        // The row click below flips the checkbox to the opposite of this value, which was captured
        // at bind time. The value is refreshed only when the row is bound again.
        final boolean checked = entity.isChecked;
        final CheckBox checkBox = (CheckBox) holder.get(R.id.cb_check);
        ConstraintLayout clRoot = (ConstraintLayout) holder.get(R.id.cl_root);
        clRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checked);
            }
        });
        // The listener is attached before the initial setChecked call. If a recycled checkbox held
        // another row's state, that call fires this listener with the entity's own value, which
        // just re-confirms the entity's flag and selection membership.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                entity.isChecked = isChecked;
                // This uses the same value as the current state, so CompoundButton does not fire
                // the listener again.
                checkBox.setChecked(isChecked);
                // The contains check keeps each entity in the selection at most once, using
                // InvoiceEntity's equals.
                if (selectedInvoices.contains(entity)) {
                    if (!isChecked) {
                        selectedInvoices.remove(entity);
                    }
                } else {
                    if (isChecked) {
                        selectedInvoices.add(entity);
                    }
                }
                // RecyclerView throws if it is notified while it is computing a layout or
                // scrolling. The refresh is therefore skipped while the activity reports the list
                // as busy, but the bottom bar is still updated.
                if (!activity.isListBusy()) {
                    notifyDataChanged();
                }
                activity.updateBottomBar();
            }
        });
        checkBox.setChecked(checked);
    }
}
