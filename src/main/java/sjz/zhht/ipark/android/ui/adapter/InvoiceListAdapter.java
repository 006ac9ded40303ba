/*
 * Lists records that can be ticked and keeps the ticked ones in a selection list that the screen
 * can read or replace. Each bind sets the box from that list and installs a click handler. The
 * handler updates the list and the record's "isChecked" value, then calls refreshSummary on the
 * hosting InvoiceListActivity.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.InvoiceListActivity;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.logic.util.CommonDataInfo;

/**
 * Checkable records; a tick adds the record to the selection, marks it "isChecked" and has the
 * screen add up its summary again.
 */
public class InvoiceListAdapter extends BaseListAdapter {

    private final InvoiceListActivity host;
    /**
     * The selection is held by reference: the list given to setCheckedItems is the one the click
     * handlers change, so the caller sees each tick without copying.
     */
    private List<CommonDataInfo> selected = new ArrayList<>();

    public InvoiceListAdapter(InvoiceListActivity host) {
        super(host);
        this.host = host;
    }

    public List<CommonDataInfo> getCheckedItems() {
        return selected;
    }

    public void setCheckedItems(List<CommonDataInfo> selected) {
        this.selected = selected;
    }

    public boolean isAllChecked() {
        // Compares counts only, so it assumes the selection holds only rows of the current data
        // and no duplicates; an empty list is never "all checked".
        return getCount() > 0 && selected.size() == getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_checkable_record, parent, false);
        }
        final CommonDataInfo record = (CommonDataInfo) getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(record.getString("parkName") + "  " + record.getString("plateNumber"));
        ((TextView) convertView.findViewById(R.id.tv_detail)).setText(record.getString("orderEndTime"));
        ((TextView) convertView.findViewById(R.id.tv_money)).setText("¥" + StringUtils.formatMoney(record.getString("actualPay")));
        final CheckBox check = convertView.findViewById(R.id.cb_check);
        // Reused row views keep their old checked state, so each bind sets the box again from
        // whether the selection contains this record (by the record's equals).
        check.setChecked(selected.contains(record));
        // A new handler is set on every bind, so a recycled box always acts on the record it now
        // shows, not the one it showed before.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the CheckBox has already toggled itself, so isChecked
                // is the new state.
                if (check.isChecked()) {
                    selected.add(record);
                } else {
                    selected.remove(record);
                }
                record.putValue("isChecked", check.isChecked());
                // Runs after the selection changes, so the screen's summary is computed from the
                // updated list.
                host.refreshSummary();
            }
        });
        return convertView;
    }
}
