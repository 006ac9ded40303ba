/*
 * Screen listing transaction history in three tabs: recharge, consumption and refund records. Each
 * tab maps to one fragment in a single container. The fragment is created the first time its tab
 * is picked and is later only shown or hidden, so a fragment keeps its state while the user
 * switches tabs. Fragments are added under fixed tags. When the activity is recreated it looks
 * them up by those tags before building the tabs, so the restored fragments are reused and not
 * added a second time.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.fragment.BaseFragment;
import sjz.zhht.ipark.android.ui.fragment.ConsumeRecordFragment;
import sjz.zhht.ipark.android.ui.fragment.RechargeRecordFragment;
import sjz.zhht.ipark.android.ui.fragment.RefundRecordFragment;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

/**
 * Registers the activity under this path so the router can open it by path.
 */
@Route(path = "/AIpark/TradeActivity")
public class TradeActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    ActionBar mActionBar;
    @BindView(R.id.tabs)
    TabLayout tabs;

    private RechargeRecordFragment rechargeFragment;
    private ConsumeRecordFragment consumeFragment;
    private RefundRecordFragment refundFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade);
        ButterKnife.bind(this);

        // After recreation the fragment manager has already re-added the fragments, and finding
        // them by tag keeps showTab from stacking duplicates in the container.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            rechargeFragment = (RechargeRecordFragment) fm.findFragmentByTag("recharge");
            consumeFragment = (ConsumeRecordFragment) fm.findFragmentByTag("consume");
            refundFragment = (RefundRecordFragment) fm.findFragmentByTag("refund");
        }

        setupTabs();
    }

    /**
     * 显示不同性质的记录
     */
    private void showTab(int position) {
        // Hides every existing fragment, then shows the chosen one or adds it, all in one
        // transaction; a position other than 0 to 2 only hides.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideAllFragments(transaction);

        BaseFragment fragment;
        switch (position) {
            case 0:
                if (rechargeFragment != null) {
                    transaction.show(rechargeFragment);
                } else {
                    // The tag given here must match the lookup in onCreate, or a recreated
                    // activity would add a second copy.
                    fragment = rechargeFragment = new RechargeRecordFragment();
                    transaction.add(R.id.fl_content, fragment, "recharge");
                }
                break;
            case 1:
                if (consumeFragment != null) {
                    transaction.show(consumeFragment);
                } else {
                    fragment = consumeFragment = new ConsumeRecordFragment();
                    transaction.add(R.id.fl_content, fragment, "consume");
                }
                break;
            case 2:
                if (refundFragment != null) {
                    transaction.show(refundFragment);
                } else {
                    fragment = refundFragment = new RefundRecordFragment();
                    transaction.add(R.id.fl_content, fragment, "refund");
                }
                break;
        }

        // Allows the commit even after state has been saved, at the cost that this change may be
        // lost if the activity is then recreated.
        transaction.commitAllowingStateLoss();
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        if (rechargeFragment != null) {
            transaction.hide(rechargeFragment);
        }
        if (consumeFragment != null) {
            transaction.hide(consumeFragment);
        }
        if (refundFragment != null) {
            transaction.hide(refundFragment);
        }
    }

    /**
     * Only a new selection switches the content; unselect and reselect are ignored.
     */
    class TabSelectedListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            showTab(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    private void setupTabs() {
        mActionBar.setTitle(getString(R.string.details));

        tabs.addTab(tabs.newTab().setText(getString(R.string.recharge_record)));
        tabs.addTab(tabs.newTab().setText(getString(R.string.consumption_record)));
        tabs.addTab(tabs.newTab().setText(getString(R.string.refund_record)));

        // The listener is attached only after the three tabs are added, so adding them does not
        // call showTab.
        tabs.addOnTabSelectedListener(new TabSelectedListener());

        TabLayout.Tab tab = tabs.getTabAt(0);
        // This may only re-select the tab that adding it already selected, and reselect does
        // nothing, so the first list is shown by calling showTab directly below.
        tab.select();

        showTab(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
