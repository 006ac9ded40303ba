/*
 * A text view that replaces TextView drawing with its own horizontally scrolling copy of the text.
 * prepare() takes a snapshot of the text, color, widths and baseline. start() sets running, and
 * each onDraw then advances the offset by speed and invalidates again, which keeps the animation
 * going. prepare must run after the text and color are set; otherwise an empty string is drawn.
 */
package sjz.zhht.ipark.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

/**
 * 跑马动画的定制
 */
public class MarqueeView extends AppCompatTextView {
    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private float textWidth = 0.0F;//跑马字体的宽度
    private float viewWidth = 0.0F;//当前view的宽度
    private float scrollOffset = 0.0F;//跑马移动偏移
    private float baseline = 0.0F;//基线
    private float startX = 0.0F;
    private float endX = 0.0F;
    /**
     * Setting this to false stops the self-invalidating loop after the current frame.
     */
    public boolean running = false;
    private Paint textPaint = null;
    private String text = "";
    public int textColor;
    public float speed = 0.0F;


    public void start() {
        running = true;
        invalidate();
    }


    public void prepare(WindowManager windowManager) {
        //文本画笔,主要传到字体颜色什么的
        textPaint = getPaint();
        textPaint.setColor(textColor);
        text = getText().toString();//文本本身
        textWidth = textPaint.measureText(text);//文本宽度
        // getWidth is 0 before layout, so the screen width is used instead. With a null
        // windowManager the width stays 0.
        viewWidth = getWidth();//当前view的宽度,为0时取屏幕宽度
        if (viewWidth == 0.0F) {
            if (windowManager != null) {
                Display screenDisplay = windowManager.getDefaultDisplay();
                viewWidth = screenDisplay.getWidth();
            }
        }
        // The draw x is startX - scrollOffset, so it starts at 0. With viewWidth 400 and textWidth
        // 200, the text starts at the left edge.
        scrollOffset = viewWidth + textWidth;//滚动额偏移
        startX = viewWidth + textWidth;
        // The wrap point is the offset where the text has fully left on the left side. In the same
        // example, an offset above 800 means x < -200.
        endX = viewWidth + 2 * textWidth;
        // The baseline is approximated as text size plus top padding.
        baseline = getTextSize() + getPaddingTop();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (textPaint == null) {
            textPaint = getPaint();
            textPaint.setColor(textColor);//跑马的文字颜色
        }
        //绘制跑马的文字
        canvas.drawText(text, startX - scrollOffset, baseline, textPaint);
        if (this.running) {
            // speed is in pixels per frame. A speed of 0 still redraws every frame without moving.
            scrollOffset = scrollOffset + speed;//如果正在动画,不断变化起点和终点.动画停止的本质是停止了onDraw方法的调用
            if (scrollOffset > endX) {
                // Resetting to textWidth puts x at viewWidth, so in the same example the text
                // re-enters at x = 400 from the right edge.
                scrollOffset = textWidth;
            }
            invalidate();
        }
    }

    @Override
    public void setTextColor(int textColor) {
        // Only stores the color without calling the superclass. It is applied by prepare, or by
        // onDraw if no paint exists yet.
        this.textColor = textColor;
    }


    public void setUpdateSpeed(float updateSpeed) {
        this.speed = updateSpeed;
    }
}
