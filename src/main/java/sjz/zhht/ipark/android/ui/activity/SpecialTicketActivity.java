/*
 * Fills a ListView with four hard-coded SpecialTicket entries through SpeciatTicketAdapter and
 * sets a fixed title on the action bar.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.bean.SpecialTicket;
import sjz.zhht.ipark.android.ui.adapter.SpeciatTicketAdapter;
import sjz.zhht.ipark.android.ui.view.ActionBar;

public class SpecialTicketActivity extends BaseActivity  {
    @BindView(R.id.actionbar) ActionBar actionbar;
    @BindView(R.id.lv_special_ticket) ListView lvSpecialTicket;
    private SpeciatTicketAdapter adapter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_special_ticket);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        adapter = new SpeciatTicketAdapter(this);
        // The adapter is attached before setData gives it the entries.
        lvSpecialTicket.setAdapter(adapter);
        // The entries are built in code, not loaded, and each one is made from three fixed
        // strings. Arrays.asList returns a fixed-size list backed by the array.
        List<SpecialTicket> tickets = Arrays.asList(
                new SpecialTicket("长安大队：", "张三：", "0000-00000001"),
                new SpecialTicket("裕华大队：", "李四：", "0000-00000002"),
                new SpecialTicket("桥西大队：", "王五：", "0000-00000003"),
                new SpecialTicket("新华大队：", "赵六：", "0000-00000004"));
        adapter.setData(tickets);
    }

    @Override
    protected void initView() {
        actionbar.setTitle("增值税专用发票");
    }
}
