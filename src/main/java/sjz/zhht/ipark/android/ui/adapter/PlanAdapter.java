/*
 * Shows each row's "title" string in a plain TextView that is built in code, with no layout file.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

/**
 * The home screen's activities (JSON rows), one title a row.
 */
public class PlanAdapter extends BaseListAdapter {

    public PlanAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused views are always TextViews made here, so the cast holds for this adapter's own
        // rows.
        TextView title = convertView == null ? new TextView(context) : (TextView) convertView;
        // Padding is in raw pixels, so it looks smaller on denser screens.
        title.setPadding(24, 24, 24, 24);
        title.setText(((JSONObject) getItem(position)).getString("title"));
        return title;
    }
}
