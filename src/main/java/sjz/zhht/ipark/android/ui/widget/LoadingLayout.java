/*
 * Each state is a child view stored in viewMap under a key. The loading, empty and error views use
 * their layout resource id as the key, and the content uses its view id. The three state views are
 * inflated lazily the first time they are shown and styled at that point from attributes read once
 * in the constructor. showState hides every stored view and then shows the requested one.
 * onFinishInflate keeps only the first XML child as the content and starts in the loading state.
 * Retry clicks go through a proxy, so a listener set after the error view was inflated still takes
 * effect.
 */
package sjz.zhht.ipark.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import sjz.zhht.ipark.android.R;

/**
 * Wraps a single content view and switches between it and the loading, empty and error views.
 */

public class LoadingLayout extends FrameLayout {

    View.OnClickListener retryListener;
    OnViewInflatedListener emptyListener;
    OnViewInflatedListener errorListener;


    int emptyImageRes;
    int errorImageRes;
    CharSequence emptyText;
    CharSequence errorText;
    CharSequence retryText;
    int textColor;
    int textSize;
    int retryTextColor;
    int retryTextSize;
    Drawable retryBackground;
    View.OnClickListener retryClickProxy = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (retryListener != null) {
                retryListener.onClick(v);
            }
        }
    };
    /**
     * The constructor replaces the three layout ids with defaults. contentId stays -1 until
     * onFinishInflate finds a child.
     */
    int emptyLayoutId = -1;
    int loadingLayoutId = -1;
    int errorLayoutId = -1;
    int contentId = -1;
    LayoutInflater inflater;
    /**
     * Layout ids and the content view's id share this map, so the content id must differ from all
     * three layout ids.
     */
    Map<Integer, View> viewMap = new HashMap<>();

    public LoadingLayout(Context context) {
        this(context, null, R.attr.styleLoadingLayout);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.styleLoadingLayout);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        // Values come from the XML attributes first, then from the theme's styleLoadingLayout,
        // then from LoadingLayout_Style.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout, defStyleAttr, R.style.LoadingLayout_Style);
        emptyImageRes = ta.getResourceId(3, -1);
        emptyText = ta.getString(5);
        errorImageRes = ta.getResourceId(6, -1);
        errorText = ta.getString(8);
        retryText = ta.getString(10);
        textColor = ta.getColor(11, 0xFF999999);
        // The default sizes are 16 dp in pixels, for example 32 px at density 2.0.
        textSize = ta.getDimensionPixelSize(12, dpToPx(16));
        retryTextColor = ta.getColor(1, 0xFF999999);
        retryTextSize = ta.getDimensionPixelSize(2, dpToPx(16));
        retryBackground = ta.getDrawable(0);
        emptyLayoutId = ta.getResourceId(4, R.layout._loading_layout_empty);
        loadingLayoutId = ta.getResourceId(9, R.layout._loading_layout_loading);
        errorLayoutId = ta.getResourceId(7, R.layout._loading_layout_error);
        ta.recycle();

    }

    private void showState(int state) {
        for (View view : viewMap.values()) {
            view.setVisibility(GONE);
        }
        getOrInflateView(state).setVisibility(VISIBLE);
    }

    private void setViewText(int key, int id, CharSequence text) {
        // This only updates a view that is already inflated. Otherwise the stored field is used
        // later, when getOrInflateView builds the view.
        if (viewMap.containsKey(key)) {
            TextView textView = viewMap.get(key).findViewById(id);
            if (textView != null) {
                textView.setText(text);
            }
        }
    }

    private View getOrInflateView(int key) {
        if (viewMap.containsKey(key)) {
            return viewMap.get(key);
        }
        // The view is inflated with this as parent but not attached, so its layout params fit a
        // FrameLayout. It is then added explicitly, hidden until showState makes it visible.
        View view = inflater.inflate(key, this, false);
        view.setVisibility(GONE);
        addView(view);
        viewMap.put(key, view);

        // Only the empty and error layouts are filled in, and their listeners fire once, at
        // inflation. The loading layout is added as inflated.
        if (key == emptyLayoutId) {
            ImageView iconView = view.findViewById(R.id.empty_image);
            if (iconView != null) {
                iconView.setImageResource(emptyImageRes);
            }
            TextView textView = view.findViewById(R.id.empty_text);
            if (textView != null) {
                textView.setText(emptyText);
                textView.setTextColor(textColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            if (emptyListener != null) {
                emptyListener.onViewInflated(view);
            }
        } else if (key == errorLayoutId) {
            ImageView iconView = view.findViewById(R.id.error_image);
            if (iconView != null) {
                iconView.setImageResource(errorImageRes);
            }
            TextView textView = view.findViewById(R.id.error_text);
            if (textView != null) {
                textView.setText(errorText);
                textView.setTextColor(textColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            TextView retryView = view.findViewById(R.id.retry_button);
            if (retryView != null) {
                retryView.setText(retryText);
                retryView.setTextColor(retryTextColor);
                retryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, retryTextSize);
                retryView.setBackground(retryBackground);
                // The proxy is installed instead of retryListener itself, so it reads the current
                // listener at click time.
                retryView.setOnClickListener(retryClickProxy);
            }

            if (errorListener != null) {
                errorListener.onViewInflated(view);
            }
        }
        return view;
    }

    private void setContentView(View contentView) {
        // A content child without an id is stored under View.NO_ID (-1).
        contentId = contentView.getId();
        viewMap.put(contentId, contentView);
    }

    int dpToPx(float dp) {
        // The result is truncated, for example 16 dp at density 1.5 gives 24.
        return (int) (getResources().getDisplayMetrics().density * dp);
    }

    //-------------------------------- open method -------------------------------

    public LoadingLayout setRetryListener(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
        return this;
    }

    public LoadingLayout setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        setViewText(emptyLayoutId, R.id.empty_text, this.emptyText);
        return this;
    }

    public void showLoading() {
        showState(loadingLayoutId);
    }

    public void showEmpty() {
        showState(emptyLayoutId);
    }

    public void showError() {
        showState(errorLayoutId);
    }

    /**
     * This needs the content child registered by onFinishInflate. Without one, contentId is -1 and
     * getOrInflateView tries to inflate it as a layout id.
     */
    public void showContent() {
        showState(contentId);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no XML child there is no content view, and nothing is shown until a show method is
        // called.
        if (getChildCount() == 0) {
            return;
        }
        if (getChildCount() > 1) {
            // Extra children are removed; for example, three XML children leave only the first.
            removeViews(1, getChildCount() - 1);
        }
        View contentView = getChildAt(0);
        setContentView(contentView);
        showLoading();
    }


    public interface OnViewInflatedListener {
        void onViewInflated(View view);
    }


}
