/*
 * Hosts three order lists (to pay, in progress and finished) as fragments in one container,
 * switched by a TabLayout. onCreate first recovers any fragments the FragmentManager kept under
 * their tags. initViews then reads the "orderVo" extra to choose the starting tab and posts a
 * PushEvent. The starting tab and every later tab selection go through switchTab, which hides
 * every fragment it knows of and then shows or lazily adds the chosen one, so at most one is
 * visible. The activity stays registered on EventBus from onCreate until onDestroy.
 */
package sjz.zhht.ipark.android.ui.activity.parkorder;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.agent.PageTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.event.PushEvent;
import sjz.zhht.ipark.android.entity.request.BaseRequest;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.model.OrderPayInfo;
import sjz.zhht.ipark.android.ui.fragment.OrderFinishFragment;
import sjz.zhht.ipark.android.ui.fragment.OrderPayFragment;
import sjz.zhht.ipark.android.ui.fragment.OrderingFragment;
import sjz.zhht.ipark.android.ui.navigation.ParkOrderCache;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

@Route(path = "/AIpark/ParkOrderActivity")
public class ParkOrderActivity extends BaseActivity {
    @BindView(R.id.actionbar) ActionBar mActionBar;
    @BindView(R.id.tabs) TabLayout tabs;
    /**
     * Must be present in the launching intent; its state decides which tab opens first.
     */
    private OrderPayInfo orderVo;

    /**
     * Each fragment field stays null until its tab is first shown or onCreate recovers it by tag;
     * switchTab uses null to choose between add and show.
     */
    private OrderPayFragment payFragment;
    private OrderingFragment orderingFragment;
    private OrderFinishFragment finishFragment;

    /**
     * For example, position 1 with orderingFragment null hides whichever of the other two exist,
     * creates an OrderingFragment and adds it to fl_content under tag "orderingFragment", so
     * onCreate can find it after recreation. A position outside 0 to 2 only hides.
     */
    private void switchTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (position) {
            case 0:
                if (payFragment != null) {
                    transaction.show(payFragment);
                } else {
                    payFragment = new OrderPayFragment();
                    transaction.add(R.id.fl_content, payFragment, "payFragment");
                }
                break;
            case 1:
                if (orderingFragment != null) {
                    transaction.show(orderingFragment);
                } else {
                    orderingFragment = new OrderingFragment();
                    transaction.add(R.id.fl_content, orderingFragment, "orderingFragment");
                }
                break;
            case 2:
                if (finishFragment != null) {
                    transaction.show(finishFragment);
                } else {
                    finishFragment = new OrderFinishFragment();
                    transaction.add(R.id.fl_content, finishFragment, "finishFragment");
                }
                break;
        }
        // Lets the switch commit even after the activity state has been saved, though the change
        // can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hiding every existing fragment first leaves the one that switchTab then shows or adds as the
     * only visible one.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (payFragment != null) {
            transaction.hide(payFragment);
        }
        if (orderingFragment != null) {
            transaction.hide(orderingFragment);
        }
        if (finishFragment != null) {
            transaction.hide(finishFragment);
        }
    }

    private void initViews() {
        mActionBar.setTitle(getString(R.string.parkorder));
        tabs.addTab(tabs.newTab().setText(getString(R.string.order_pay)));
        tabs.addTab(tabs.newTab().setText(getString(R.string.order_doing)));
        tabs.addTab(tabs.newTab().setText(getString(R.string.order_finish)));
        // The listener is attached before the selection below. So select() on tab 1 already runs
        // switchTab(1), and the explicit call only shows the same fragment again. Tab 0 is already
        // selected as the first tab added, so for it only the explicit call switches.
        tabs.addOnTabSelectedListener(new TabSelectedListener());
        orderVo = (OrderPayInfo) getIntent().getSerializableExtra("orderVo");
        // In state payB the pre-charge order is fetched through ParkOrderCache and the in-progress
        // tab opens; any other state opens the payment tab.
        if(orderVo.state.equals(OrderPayInfo.PayState.payB)) {
            ParkOrderCache.getInstance(this).fetchPreChargeOrder();
            tabs.getTabAt(1).select();
            switchTab(1);
        } else {
            tabs.getTabAt(0).select();
            switchTab(0);
        }
        // Posts to EventBus subscribers a PushEvent with visible false and type 1 each time this
        // screen is built.
        PushEvent event = new PushEvent();
        event.visible = false;
        event.type = 1;
        EventBus.getDefault().post(event);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_order);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // After recreation the FragmentManager restores the fragments; looking them up by the tags
        // switchTab uses keeps it from adding duplicates, so this must run before initViews.
        payFragment = (OrderPayFragment) getSupportFragmentManager().findFragmentByTag("payFragment");
        orderingFragment = (OrderingFragment) getSupportFragmentManager().findFragmentByTag("orderingFragment");
        finishFragment = (OrderFinishFragment) getSupportFragmentManager().findFragmentByTag("finishFragment");
        initViews();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus no longer holds the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BaseRequest request) { }

    @Override protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    class TabSelectedListener implements TabLayout.OnTabSelectedListener {
        // Shows the fragment that belongs to the chosen tab.
        @Override public void onTabSelected(TabLayout.Tab tab) {
            switchTab(tab.getPosition());
        }
        /**
         * No work is needed here, because switchTab already hides the other fragments whenever a
         * tab is selected.
         */
        @Override public void onTabUnselected(TabLayout.Tab tab) {}
        @Override public void onTabReselected(TabLayout.Tab tab) {}
    }
}
