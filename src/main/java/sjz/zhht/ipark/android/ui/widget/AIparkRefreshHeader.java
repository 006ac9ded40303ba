package sjz.zhht.ipark.android.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c;

import sjz.zhht.ipark.android.R;

public class AIparkRefreshHeader extends LinearLayout implements g {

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
        View view = View.inflate(context, R.layout.layout_refresh_header, this);
        imageView = view.findViewById(R.id.iv_image);
        textView = view.findViewById(R.id.tv_text);
    }

    @Override
    public int a(j refreshLayout, boolean success) {
        textView.setText(success ? "刷新完成" : "刷新失败");

        return 900;
    }

    @Override
    public void a(float percent, int offset, int height) {

    }

    @Override
    public void a(i kernel, int height, int maxDragHeight) {

    }

    @Override
    public void a(j refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void a(j refreshLayout, b_2 oldState, b_2 newState) {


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
            case RefreshFinish:
                imageView.setImageResource(R.drawable.refresh_complete);
                break;
            default:
                return;
        }

        startAnimation();
    }

    @Override
    public void a(boolean isDragging,float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public boolean a() {
        return false;
    }

    public void startAnimation() {
        AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
        drawable.start();
    }

    @Override
    public void b(j refreshLayout, int height, int maxDragHeight) {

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
    public c getSpinnerStyle() {
        return c.Translate;
    }
}
