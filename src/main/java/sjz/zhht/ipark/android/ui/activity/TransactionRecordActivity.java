/*
 * Shows three record lists under three tabs and swaps them inside fl_content. Each tab selection
 * runs one fragment transaction that hides every known fragment and then shows the chosen one,
 * adding it with a tag the first time. Fields that are null are refilled by tag lookup, so
 * fragments the manager already holds are reused, not added twice. initView must add the tabs
 * before initData selects the first one.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.fragment.ConsumeRecordFragment;
import sjz.zhht.ipark.android.ui.fragment.RechargeRecordFragment;
import sjz.zhht.ipark.android.ui.fragment.RefundRecordFragment;
import sjz.zhht.ipark.android.ui.view.ActionBar;

/**
 * 交易记录
 * */
public class TransactionRecordActivity extends BaseActivity {
    @BindView(R.id.tabs) TabLayout tabs;
    private RechargeRecordFragment rechargeFragment;
    private ConsumeRecordFragment  consumeFragment;
    private RefundRecordFragment refundFragment;

    /**
     * Null fragments are skipped because they have not been added or found yet.
     */
    private void hideFragments(FragmentTransaction transaction){
        if(rechargeFragment!=null){
            transaction.hide(rechargeFragment);
        }
        if(consumeFragment!=null){
            transaction.hide(consumeFragment);
        }
        if(refundFragment!=null){
            transaction.hide(refundFragment);
        }
    }
    /**
     * pos is the tab index: 0 recharge, 1 consume, 2 refund; any other value only hides all
     * fragments. For example, initData first calls this with pos 0, which adds a
     * RechargeRecordFragment. A later pos 1 hides that fragment and adds a new
     * ConsumeRecordFragment tagged consume.
     */
    private void showFragment(int pos){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Tag lookup fills only null fields, such as after the activity is recreated, and returns
        // null for a fragment that was never added.
        if(rechargeFragment==null){
            rechargeFragment = (RechargeRecordFragment) getSupportFragmentManager().findFragmentByTag("recharge");
        }
        if(consumeFragment==null){
            consumeFragment = (ConsumeRecordFragment) getSupportFragmentManager().findFragmentByTag("consume");
        }
        if(refundFragment==null){
            refundFragment = (RefundRecordFragment) getSupportFragmentManager().findFragmentByTag("refund");
        }
        hideFragments(transaction);
        switch (pos){
            case 0:
                if(rechargeFragment!=null){
                    transaction.show(rechargeFragment);
                }else {
                    rechargeFragment = new RechargeRecordFragment();
                    transaction.add(R.id.fl_content, rechargeFragment, "recharge");
                }
                break;
            case 1:
                if(consumeFragment!=null){
                    transaction.show(consumeFragment);
                }else {
                    consumeFragment = new ConsumeRecordFragment();
                    transaction.add(R.id.fl_content, consumeFragment, "consume");
                }
                break;
            case 2:
                if(refundFragment!=null){
                    transaction.show(refundFragment);
                }else {
                    refundFragment = new RefundRecordFragment();
                    transaction.add(R.id.fl_content, refundFragment, "refund");
                }
                break;
        }
        // commit is asynchronous; the manager applies the hide, show and add steps on a later
        // pass.
        transaction.commit();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_transcation_record);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // If this selection triggers onTabSelected, the call below only shows the fragment that
        // call already added.
        tabs.getTabAt(0).select();
        showFragment(0);
    }

    @Override
    protected void initView() {
        // title_bar is looked up directly here, not through ButterKnife.
        actionBar = (ActionBar)findViewById(R.id.title_bar);
        actionBar.setTitle(getString(R.string.trade_record));
        tabs.addTab(tabs.newTab().setText(getString(R.string.recharge_record)));
        tabs.addTab(tabs.newTab().setText(getString(R.string.consumption_record)));
        tabs.addTab(tabs.newTab().setText(getString(R.string.refund_record)));
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        // Only a change of selection switches fragments; reselecting the current tab does nothing.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the Umeng analytics onResume call in onResume.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
