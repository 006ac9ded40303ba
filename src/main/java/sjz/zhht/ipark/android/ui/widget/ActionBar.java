/*
 * Title bar that inflates R.layout.actionbar into itself and exposes its back area, close icon,
 * title, right-hand text and unread dot to the hosting screen. The title comes from the ActionBar
 * styleable's title attribute or from setTitle. By default the back area finishes the hosting
 * Activity and applies a closing transition; setBackAction replaces that handler. The getters for
 * the right-side views also make those views visible, so calling a getter is enough to show its
 * view.
 */
package sjz.zhht.ipark.android.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.util.AppUtils;

public class ActionBar extends RelativeLayout implements
        View.OnClickListener {
    /**
     * The context is kept so the default back handler can reach the Activity.
     */
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout rootView;
    private LinearLayout backBtn;
    private ImageView closeBtn;
    private TextView rightRedPointView;
    private TextView rightTextView;
    private TextView titleView;
    private LinearLayout actionsLayout;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");


        // The layout is inflated without a parent, so its own root layout params are dropped.
        // addView then sets -1, -1, which is MATCH_PARENT in both directions.
        rootView = (LinearLayout) inflater.inflate(R.layout.actionbar, null);
        addView(rootView, new RelativeLayout.LayoutParams(-1, -1));
        backBtn = (LinearLayout) rootView.findViewById(R.id.ll_title_left);
        closeBtn = rootView.findViewById(R.id.iv_close);
        titleView = (TextView) rootView.findViewById(R.id.actionbar_title);
        actionsLayout = (LinearLayout) rootView.findViewById(R.id.actionbar_actions);
        rightTextView = (TextView) rootView.findViewById(R.id.actionbar_right_text);
        rightRedPointView = (TextView) rootView.findViewById(R.id.actionbar_right_button_unread_red_point);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ActionBar);
        String title = array.getString(R.styleable.ActionBar_title);
        // The title is only set when the attribute is present, so a bar without it keeps the
        // layout's own title text.
        if (title != null) {
            setTitle(title);
        }
        array.recycle();

        initBackClick();
    }


    private void initBackClick() {
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be finished; with any other context the click does
                // nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                    AppUtils.applyCloseTransition((Activity) context);
                }
            }
        });
    }

    /**
     * Setting the text also makes the view visible and replaces any earlier listener.
     */
    public void setRightText(String text, OnClickListener listener) {
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(text);
        rightTextView.setOnClickListener(listener);
    }

    public int getActionCount() {
        return actionsLayout.getChildCount();
    }

    public LinearLayout getBackBtn() {
        return backBtn;
    }


    public TextView getRightBtn() {
        rightTextView.setVisibility(View.VISIBLE);
        return rightTextView;
    }

    public TextView getRightBtnUnreadRedPoint() {
        rightRedPointView.setVisibility(View.VISIBLE);
        return rightRedPointView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * This runs only for views that have this bar set as their click listener. A tag that is an
     * OnActionClickListener receives the click, and any other tag is ignored.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if ((tag instanceof OnActionClickListener))
            ((OnActionClickListener) tag).onActionClick(v);
    }

    public void setBackAction(OnClickListener listener) {
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(listener);
    }

    public void setBackgroundAlpha(int alpha) {
        // A background must be set, because getBackground otherwise returns null. Alpha ranges
        // from 0 (transparent) to 255 (opaque).
        getBackground().setAlpha(alpha);
    }

    /**
     * The right text is shown with the new listener, but its text stays unchanged, and the action
     * area is hidden.
     */
    public void setCheckAllItem(OnClickListener listener) {
        rightTextView.setVisibility(View.VISIBLE);
        actionsLayout.setVisibility(View.GONE);
        rightTextView.setOnClickListener(listener);
    }

    public void setCloseBtn(OnClickListener listener) {
        closeBtn.setVisibility(View.VISIBLE);
        closeBtn.setOnClickListener(listener);
    }

    public void setTitle(int title) {
        this.titleView.setText(title);
    }

    public void setTitle(CharSequence title) {
        this.titleView.setText(title);
    }

    /**
     * This only replaces the reference used by setTitle and getTitleView; the view it replaces
     * stays in the layout.
     */
    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public abstract interface OnActionClickListener {
        public abstract void onActionClick(View view);
    }
}
