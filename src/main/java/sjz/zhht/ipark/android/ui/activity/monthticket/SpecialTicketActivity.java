/*
 * Shows a fixed list of four name-and-phone entries in a vertical list and dials an entry's number
 * when the user taps it. onCreate sets the layout and binds the views before initView, which needs
 * the bound action bar and RecyclerView. initView creates the adapter, attaches the click handler,
 * and fills it with data built in code rather than loaded. Page tracking is paired in onPause and
 * onResume.
 */
package sjz.zhht.ipark.android.ui.activity.monthticket;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.agent.PageTracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.SpecialTicketEntity;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

@Route(path = "/AIpark/SpecialTicketActivity")
public class SpecialTicketActivity extends BaseActivity {

  @BindView(R.id.actionbar) ActionBar actionbar;
  @BindView(R.id.recyclerview) RecyclerView mRecyclerview;

  private void initView() {
    actionbar.setTitle(getString(R.string.special_ticket));

    mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    adapter = new QuickAdapter();
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // The position i indexes the adapter's current data, which initView sets to the four
        // entries, so getItem returns the tapped entry.
        SpecialTicketEntity entity = (SpecialTicketEntity) adapter.getItem(i);
        AppNavigator.dial(activity, entity.phone);
      }
    });
    mRecyclerview.setAdapter(adapter);

    List<SpecialTicketEntity> list = new ArrayList<>();
    list.add(new SpecialTicketEntity("长安大队：", "0311-80938622"));
    list.add(new SpecialTicketEntity("裕华大队：", "0311-80938631"));
    list.add(new SpecialTicketEntity("桥西大队：", "0311-80938625"));
    list.add(new SpecialTicketEntity("新华大队：", "0311-80938626"));

    // replaceData swaps the adapter's data for this list, which both fills the rows and lets
    // getItem in the click handler resolve a tapped position.
    adapter.replaceData(list);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_special_ticket);
    ButterKnife.bind(this);

    initView();
  }

  @Override public void onPause() {
    super.onPause();
    PageTracker.onPause(this);
  }

  @Override public void onResume() {
    super.onResume();
    PageTracker.onResume(this);
  }

  /**
   * Assigned in initView; null until onCreate runs it.
   */
  private QuickAdapter adapter;

  public class QuickAdapter extends BaseQuickAdapter<SpecialTicketEntity, BaseViewHolder> {

    public QuickAdapter() {
      super(R.layout.item_special_ticket);
    }

    /**
     * Called for each visible row; fills the address and phone text views of item_special_ticket
     * from one entity.
     */
    @Override protected void convert(BaseViewHolder holder, SpecialTicketEntity entity) {
      holder.setText(R.id.tv_address, entity.address)
          .setText(R.id.tv_phone, entity.phone);
    }
  }
}
