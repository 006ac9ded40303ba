/*
 * Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: a vertical layout holding the header (from the
 * default creator), the content child and the footer. There is no drag physics: a refresh starts with
 * autoRefresh(), a load-more with autoLoadMore() or when the content is scrolled from its start to its end.
 * Listeners are called and the header and footer follow the state as in the library.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    protected static DefaultRefreshHeaderCreator sHeaderCreator;
    protected static DefaultRefreshFooterCreator sFooterCreator;

    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected View mRefreshContent;
    protected RefreshState mState = RefreshState.None;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected boolean mEnableLoadMore;
    protected boolean mFooterNoMoreData;
    protected int mHeaderHeight;
    protected int mFooterHeight;
    protected final RefreshKernel mKernel = new RefreshKernel() {
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Header, content and footer are simply stacked by LinearLayout in this stub, while the
        // library's SmartRefreshLayout extends ViewGroup and places and moves the three itself.
        setOrientation(VERTICAL);
        mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        mFooterHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUpViews();
    }

    /** Finds the content child and adds the header above it and the footer below it, once. */
    protected void setUpViews() {
        if (mRefreshContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if ((mRefreshHeader == null || child != mRefreshHeader.getView())
                        && (mRefreshFooter == null || child != mRefreshFooter.getView())) {
                    mRefreshContent = child;
                    break;
                }
            }
            if (mRefreshContent != null) {
                mRefreshContent.setOnScrollChangeListener(new OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Content scrolled from its start to its end starts a load-more, as the library's auto load-more does.
                        if (mEnableLoadMore && !mFooterNoMoreData && mState == RefreshState.None
                                && v.canScrollVertically(-1) && !v.canScrollVertically(1)) {
                            autoLoadMore();
                        }
                    }
                });
                ViewGroup.LayoutParams lp = mRefreshContent.getLayoutParams();
                if (lp instanceof LayoutParams && lp.height == LayoutParams.MATCH_PARENT) {
                    // The content takes the room left beside the header and footer.
                    ((LayoutParams) lp).weight = 1;
                    lp.height = 0;
                    mRefreshContent.setLayoutParams(lp);
                }
            }
        }
        // With no header creator set, this stub adds no header at all, unlike the library, which
        // falls back to a built-in default header.
        if (mRefreshHeader == null && sHeaderCreator != null) {
            mRefreshHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
            View view = mRefreshHeader.getView();
            // This stub shows and hides the header only through its visibility, while the library
            // slides it into view as the content is pulled or animated down.
            view.setVisibility(GONE);
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mRefreshHeader.onInitialized(mKernel, mHeaderHeight, (int) (mHeaderHeight * 2.5f));
        }
        if (mRefreshFooter == null) {
            mRefreshFooter = sFooterCreator != null
                    ? sFooterCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
            View view = mRefreshFooter.getView();
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mRefreshFooter.onInitialized(mKernel, mFooterHeight, (int) (mFooterHeight * 2.5f));
            mRefreshFooter.setNoMoreData(mFooterNoMoreData);
        }
    }

    protected void notifyStateChanged(RefreshState state) {
        RefreshState oldState = mState;
        if (oldState == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setVisibility(state == RefreshState.None || state == RefreshState.Loading
                    || state == RefreshState.LoadFinish ? GONE : VISIBLE);
            mRefreshHeader.onStateChanged(this, oldState, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().setVisibility(state == RefreshState.Loading || state == RefreshState.LoadFinish
                    || (mFooterNoMoreData && mEnableLoadMore) ? VISIBLE : GONE);
            mRefreshFooter.onStateChanged(this, oldState, state);
        }
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    public boolean autoRefresh() {
        if (mState != RefreshState.None) {
            return false;
        }
        setUpViews();
        notifyStateChanged(RefreshState.PullDownToRefresh);
        notifyStateChanged(RefreshState.ReleaseToRefresh);
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, mHeaderHeight, (int) (mHeaderHeight * 2.5f));
        }
        notifyStateChanged(RefreshState.Refreshing);
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, (int) (mHeaderHeight * 2.5f));
        }
        // In this stub onRefresh runs before autoRefresh returns, while the library first animates
        // the header open and calls the listener once that animation has run.
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !mEnableLoadMore || mFooterNoMoreData) {
            return false;
        }
        setUpViews();
        notifyStateChanged(RefreshState.Loading);
        if (mRefreshFooter != null) {
            mRefreshFooter.onStartAnimator(this, mFooterHeight, (int) (mFooterHeight * 2.5f));
        }
        // As with refresh, onLoadMore is called at once in this stub, not after the footer has
        // been animated into view as in the library.
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        return true;
    }

    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    public RefreshLayout finishRefresh(boolean success) {
        if (mState != RefreshState.Refreshing) {
            return this;
        }
        notifyStateChanged(RefreshState.RefreshFinish);
        int delay = mRefreshHeader != null ? mRefreshHeader.onFinish(this, success) : 0;
        backToNone(RefreshState.RefreshFinish, delay);
        return this;
    }

    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    public RefreshLayout finishLoadMore(boolean success) {
        if (mState != RefreshState.Loading) {
            return this;
        }
        notifyStateChanged(RefreshState.LoadFinish);
        int delay = mRefreshFooter != null ? mRefreshFooter.onFinish(this, success) : 0;
        backToNone(RefreshState.LoadFinish, delay);
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        return setNoMoreData(true);
    }

    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
            mRefreshFooter.getView().setVisibility(mState == RefreshState.Loading || mState == RefreshState.LoadFinish
                    || (noMoreData && mEnableLoadMore) ? VISIBLE : GONE);
        }
        return this;
    }

    /** After the finished state has been shown for delay ms, the layout rests again. */
    protected void backToNone(final RefreshState finishState, int delay) {
        Runnable rest = new Runnable() {
            @Override
            public void run() {
                if (mState == finishState) {
                    notifyStateChanged(RefreshState.None);
                }
            }
        };
        if (delay > 0) {
            postDelayed(rest, delay);
        } else {
            rest.run();
        }
    }
}
