/*
 * An index strip that draws "All" plus A to Z in equal slots down its height and maps a vertical
 * touch position to one of them. dispatchTouchEvent turns the touch y into a slot index. While the
 * finger is down or moving, each change of index updates the optional popup TextView, notifies the
 * listener, stores the index and redraws. Lifting the finger clears the index and hides the popup.
 * onDraw highlights the stored index, and the enabled flag gates all touch handling.
 */
package sjz.zhht.ipark.android.ui.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


/**
 * 右边的A-Z索引表
 * 
 */

public class SideBar extends View {
    /**
     * 27 entries with "All" at index 0. Slot height and touch mapping both divide by this length,
     * so adding or removing entries rescales the whole strip.
     */
    public static String[] letters = { "All", "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z" };

    /**
     * -1 means nothing is highlighted; onDraw compares each letter's index against this value.
     */
    private int selectedIndex = -1;
    private OnTouchingLetterChangedListener listener;
    private Paint paint = new Paint();
    private TextView textView;// 提示框
    boolean enabled = true;

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        // The previous index is kept so the popup and listener react only when the finger crosses
        // into a different slot, not on every move event.
        int oldSelectedIndex = selectedIndex;
        OnTouchingLetterChangedListener listener = this.listener;
        // The touch is mapped proportionally to a slot. For example, with height 540, y = 100
        // gives 100 / 540 * 27 = 5.0, which is index 5, "E". A y below the view gives 27 or more,
        // which the range check below rejects.
        int selectedIndex = (int) (y / getHeight() * letters.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
                // When disabled, lifting the finger leaves the highlight and popup as they were.
                if (enabled) {
                    this.selectedIndex = -1;
                    invalidate();
                    if (textView != null) {
                        textView.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            default:
                if (enabled) {
                    if (oldSelectedIndex != selectedIndex) {
                        if (selectedIndex >= 0 && selectedIndex < letters.length) {
                            if (textView != null) {
                                textView.setText(letters[selectedIndex]);
                                textView.setVisibility(View.VISIBLE);
                            }
                            if (selectedIndex >= 0 && selectedIndex < letters.length) {
                                if (listener != null) {
                                    listener.onTouchingLetter(letters[selectedIndex]);
                                }
                            }
                            this.selectedIndex = selectedIndex;
                            invalidate();
                        }
                    }
                }
                break;
        }
        // Every event is consumed, even when disabled, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();// 获取对应高度
        int width = getWidth();
        // Integer division leaves any remainder as unused space at the bottom. For example, 540 /
        // 27 = 20 pixels per letter.
        int singleHeight = height / letters.length;// 获取每一个字母的高度

        for (int i = 0; i < letters.length; i++) {

            paint.setColor(Color.rgb(33, 65, 98));

            paint.setAntiAlias(true);
            // Color, antialiasing and size are set again on every pass because the reset at the
            // end of the loop clears them.
            paint.setTextSize(textSize);
            // 选中的状态
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of slot i. With 20-pixel slots, "All" is drawn at y
            // = 20 and "A" at y = 40.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // The reset stops the highlight color and fake bold from carrying over to the next
            // letter.
            paint.reset();// 重置画笔
        }

    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetter(String s);
    }

    /**
     * Declared before the static block, so the block reads the initial 15 and scales it once per
     * class load. Density 2 gives 30 pixels, shared by every instance.
     */
    public static int textSize = 15;// 字母文字大小

    static {
        // System-wide display metrics are used, not those of any view's context.
        DisplayMetrics metric = Resources.getSystem().getDisplayMetrics();

        int width = metric.widthPixels; // 屏幕宽度（像素）
        int height = metric.heightPixels; // 屏幕高度（像素）

        float density = metric.density; // 屏幕密度
        SideBar.textSize = (int) (textSize * density);
    }

    /**
     * 设置TextView
     *
     * @param textView
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

}
