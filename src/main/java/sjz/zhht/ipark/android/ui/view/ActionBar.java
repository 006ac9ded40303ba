package sjz.zhht.ipark.android.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.util.AppUtils;

/**
 * 标题bar，自定义组件
 *
 */
public class ActionBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Kept so the default back click can finish it when it is an Activity.
     */
    private Context context;
    private LinearLayout rootView;
    private LinearLayout backLayout;
    private LinearLayout actionsLayout;
    private ImageView backIcon;
    private ImageButton rightIcon;
    private TextView title;
    private Button rightButton;
    private LayoutInflater inflater;
    private TextView unreadRedPoint;

    /**
     * 视图的tag为该类型时，点击会触发onTagClick事件
     */
    public static interface OnTagClickListener {
        public void onTagClick(View tag);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout root's own params are dropped. The explicit
        // MATCH_PARENT params below make it fill the bar.
        rootView = (LinearLayout) inflater.inflate(R.layout.actionbar, null);

        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        backLayout = (LinearLayout) rootView.findViewById(R.id.ll_title_left);
        backIcon = (ImageView) rootView.findViewById(R.id.actionbar_back_btn);
        title = (TextView) rootView.findViewById(R.id.actionbar_title);
        actionsLayout = (LinearLayout) rootView.findViewById(R.id.actionbar_actions);
        rightButton = (Button) rootView.findViewById(R.id.actionbar_right_button);
        rightIcon = (ImageButton) rootView.findViewById(R.id.actionbar_right_image);
        unreadRedPoint = (TextView) rootView.findViewById(R.id.actionbar_right_button_unread_red_point);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionBar);

        // When the attribute is absent, the layout's own title text stays.
        String titleStr = typedArray.getString(R.styleable.ActionBar_title);
        if (titleStr != null) {
            setTitle(titleStr);
        }
        // Recycle only after the last read from typedArray.
        typedArray.recycle();
        // Default back behaviour. A later setBackAction replaces this listener.
        bindBackClick();

    }

    private void bindBackClick() {
        backLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back does nothing when the context is not an Activity. finish runs before
                // the close transition.
                if (ActionBar.this.context instanceof Activity) {
                    ((Activity) ActionBar.this.context).finish();
                    AppUtils.applyCloseTransition((Activity) ActionBar.this.context);
                }
            }
        });
    }

    public void hideBackBtn() {
        // INVISIBLE keeps the space, so the title does not shift.
        backLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 文字 右上角显示信息
     *
     * @param id
     * @param action
     */
    public void showRightButton(String id, OnClickListener action) {
        // The id parameter is the text shown on the button.
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(id);
        rightButton.setOnClickListener(action);
    }

    public void hideRightButton() {
        rightButton.setVisibility(View.GONE);
    }

    public int getActionCount() {
        return actionsLayout.getChildCount();
    }

    public LinearLayout getBackBtn() {
        return backLayout;
    }

    /**
     * Calling this getter also makes the button visible.
     */
    public Button getRightBtn() {
        rightButton.setVisibility(View.VISIBLE);
        return rightButton;
    }

    public TextView getRightBtnUnreadRedPoint() {
        // Calling this getter also makes the red point visible.
        unreadRedPoint.setVisibility(View.VISIBLE);
        return unreadRedPoint;
    }

    public ImageButton getRightIcon() {
        return rightIcon;
    }

    public TextView getTitleView() {
        return title;
    }

    @Override
    public void onClick(View tag) {
        // Only views whose tag implements OnTagClickListener are dispatched. This bar must be set
        // as their click listener.
        Object t = tag.getTag();
        if (t instanceof ActionBar.OnTagClickListener) {
            ((ActionBar.OnTagClickListener) t).onTagClick(tag);
        }
    }

    public void setBackAction(OnClickListener action) {
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(action);
    }

    public void setBackgroundAlpha(int alpha) {
        // Needs a background drawable. Alpha ranges from 0 to 255.
        getBackground().setAlpha(alpha);
    }

    public void setCheckAllItem(OnClickListener action) {
        rightButton.setVisibility(View.VISIBLE);
        // Shows the right button and hides the actions container.
        actionsLayout.setVisibility(View.GONE);
        rightButton.setOnClickListener(action);
    }

    public void setRightImage(OnClickListener action) {
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setOnClickListener(action);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setTitle(CharSequence resId) {
        title.setText(resId);
    }

    public void setTitleView(TextView title) {
        // Only swaps the reference. Later setTitle calls write to the given view, not the inflated
        // one.
        this.title = title;
    }

    public void setmBackImage(int resId) {
        // Also makes the back area visible.
        backLayout.setVisibility(View.VISIBLE);
        backIcon.setImageResource(resId);
    }

}
