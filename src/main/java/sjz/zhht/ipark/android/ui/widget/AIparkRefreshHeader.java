/*
 * Pull-to-refresh header for SmartRefreshLayout that shows an icon and a status text taken from
 * layout_refresh_header. onStateChanged picks the text and drawable for the pulling, release,
 * refreshing and finished states, then starts the drawable as a frame animation. onFinish sets the
 * success or failure text and returns how long the layout keeps the header on screen. The header
 * moves together with the content (Translate spinner style), and its drag, color and animator
 * callbacks do nothing.
 */
package sjz.zhht.ipark.android.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import sjz.zhht.ipark.android.R;

public class AIparkRefreshHeader extends LinearLayout implements RefreshHeader {

    private TextView textView;
    private ImageView imageView;

    public AIparkRefreshHeader(Context context) {
        this(context, null);
    }

    public AIparkRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AIparkRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the attached root returns this view, so the lookups below
        // search its new children.
        View view = View.inflate(context, R.layout.layout_refresh_header, this);
        imageView = view.findViewById(R.id.iv_image);
        textView = view.findViewById(R.id.tv_text);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        textView.setText(success ? "刷新完成" : "刷新失败");

        // The layout waits this many milliseconds before closing the header, so the completion
        // text stays visible for 0.9 s.
        return 900;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {


        // ReleaseToRefresh and Refreshing both show this progress drawable.
        int resId = R.drawable.refresh_progress;

        switch (newState) {
            case PullDownToRefresh:
                textView.setText("下拉刷新");
                imageView.setImageResource(R.drawable.refresh_down);
                break;
            case Refreshing:
                textView.setText("刷新中");
                imageView.setImageResource(resId);
                break;
            case ReleaseToRefresh:
                textView.setText("松开刷新");
                imageView.setImageResource(resId);
                break;
            // The text is left unchanged here, because onFinish sets the success or failure
            // message.
            case RefreshFinish:
                imageView.setImageResource(R.drawable.refresh_complete);
                break;
            default:
                // Any other state returns before startAnimation, so the icon keeps its last image.
                return;
        }

        startAnimation();
    }

    @Override
    public void onMoving(boolean isDragging,float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    public void startAnimation() {
        // Every drawable set in onStateChanged must be an AnimationDrawable; any other type makes
        // this cast throw ClassCastException.
        AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
        drawable.start();
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }
}
