/*
 * Draws a translucent black mask over the whole view except for a centered square, and outlines
 * that square in white. The square's size and vertical offset are recomputed on every onDraw from
 * the current view size and the padding given to setHorizontalPadding. That padding defaults to 0,
 * which makes the square as wide as the view.
 */
package sjz.zhht.ipark.android.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 自定义View 显示遮罩 画出一个空心正方形 并绘制内容颜色，
 */

public class ClipImageBorderView extends View
{
    private int horizontalPadding;      // 水平方向与View的边距
    private int verticalPadding;        // 垂直方向与View的边距，在onDraw中根据View高度计算
    private int squareSize;               // 绘制的正方形的边长
    /**
     * Starts as 2 dp, and the constructor replaces it with the pixel value, e.g. 6 px at a density
     * of 3.
     */
    private int strokeWidth = 2;          // 矩形边框的宽度(dp)

    private Paint maskPaint, borderPaint;  // 用于绘制矩形和画正方形


    public ClipImageBorderView(Context context) {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //将矩形边框的宽度从dp转为像素
        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, getResources().getDisplayMetrics());
        maskPaint = new Paint();
        maskPaint.setARGB(185, 0, 0, 0);  // 绘制颜色
        maskPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        // 画空心正方形
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The side of the square; e.g. a width of 1080 with a padding of 180 gives 720.
        squareSize = getWidth() - 2 * horizontalPadding;
        // Centers the square vertically; e.g. a height of 1920 gives (1920 - 720) / 2 = 600. The
        // four mask strips drawn next wrap the square like a pinwheel, each ending where the next
        // begins, so the 185-alpha black is never painted twice over any area.
        verticalPadding = (getHeight() - squareSize) / 2;
        // 按照正方形陆续填充其他空心,
        // 从左上到下
        canvas.drawRect(0, 0, horizontalPadding, getHeight() - verticalPadding, maskPaint);
        // 从右上到右下
        canvas.drawRect(getWidth() - horizontalPadding, verticalPadding, getWidth(), getHeight(), maskPaint);
        // 从上到右上
        canvas.drawRect(horizontalPadding, 0, getWidth(), verticalPadding, maskPaint);
        // 从下到左下
        canvas.drawRect(0, getHeight() - verticalPadding, getWidth() - horizontalPadding, getHeight(), maskPaint);
        // 画正方形边框
        canvas.drawRect(horizontalPadding, verticalPadding, horizontalPadding + squareSize, verticalPadding + squareSize, borderPaint);
    }

    public void setHorizontalPadding(int px) {
        this.horizontalPadding = px;
    }
}
