/*
 * Turns a ListView into a paged list driven by one listener. A downward pull of more than
 * PULL_DISTANCE pixels, released at the top, shows the header and calls onRefresh. Reaching the
 * footer by scrolling or by tapping it calls onLoadMore. The refreshing and loading flags stay set
 * until the owner calls stopRefresh or stopLoadMore: a refresh blocks further refreshes and page
 * loads, and a page load blocks further page loads. setPullLoadEnable(false) and hideFooter both
 * stop page loads, the first through its flag and the second by hiding the footer.
 */
package sjz.zhht.ipark.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that asks for a refresh when pulled down at its top and for the next page when its
 * footer comes into view or is tapped.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** How far, in pixels, the list must be pulled down at its top to refresh. */
    private static final int PULL_DISTANCE = 150;

    private XListViewListener listener;
    private TextView headerView;
    private TextView footerView;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    /**
     * Raw Y of the last ACTION_DOWN, or -1 when no press is being tracked, so a release whose
     * press was never seen cannot trigger a refresh.
     */
    private float downY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(0, 20, 0, 20);
        headerView.setText("刷新中...");
        headerView.setVisibility(View.GONE);
        // The header is not selectable and stays hidden until a refresh starts.
        addHeaderView(headerView, null, false);

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, 20, 0, 20);
        footerView.setText("查看更多");
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
        // The list listens to its own scrolling to find out when the footer is reached; a list
        // holds only one scroll listener, so a later setOnScrollListener call would replace this
        // one.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Disabling keeps the footer on screen with the no-more text, but startLoadMore then
        // refuses to call the listener.
        footerView.setText(enable ? "查看更多" : "没有更多数据了");
    }

    public void stopRefresh() {
        refreshing = false;
        headerView.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        loading = false;
        // Leaves the no-more text in place when loading was disabled while a page was loading.
        if (pullLoadEnable) {
            footerView.setText("查看更多");
        }
    }

    public void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    public void showFooter() {
        footerView.setVisibility(View.VISIBLE);
    }

    private void startLoadMore() {
        // Every guard must hold: loading enabled, no page load or refresh in progress, a listener
        // set and the footer visible.
        if (pullLoadEnable && !loading && !refreshing && listener != null
                && footerView.getVisibility() == View.VISIBLE) {
            loading = true;
            footerView.setText("加载中...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // At the top means the first row is the header and it is not scrolled above the
                // top padding; an empty list counts as at the top.
                boolean atTop = getFirstVisiblePosition() == 0
                        && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
                // The distance is measured on raw screen coordinates from the press; e.g. a press
                // at 300 released at 480 is a pull of 180 pixels, which is over 150, so it
                // refreshes.
                if (downY >= 0 && atTop && ev.getRawY() - downY > PULL_DISTANCE
                        && pullRefreshEnable && !refreshing && listener != null) {
                    refreshing = true;
                    headerView.setVisibility(View.VISIBLE);
                    listener.onRefresh();
                }
                // Cleared on every release or cancel so each gesture is measured from its own
                // press.
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so the last position is the footer; the check
        // runs only once scrolling comes to rest.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
