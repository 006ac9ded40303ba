/*
 * Stacks a zoomable image view under the border view, both filling the layout, so the user moves a
 * picture behind the masked square and then gets the square's content as a bitmap. The constructor
 * gives both children the same pixel padding, which keeps the drawn square and the image view's
 * clip area lined up.
 */
package sjz.zhht.ipark.android.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * 把图片加载到第一层，最底层
 * 把遮罩加载到最后一层，最前
 * 图片裁剪、缩放、拖动事件由第一层ClipZoomImageView实现
 *
 * 第一层： ClipZoomImageView完成图片的加载设置手势事件
 * 中间的正方形为图片实际可见范围
 * 第二层： ClipImageBorderView
 */

public class ClipImageLayout extends RelativeLayout
{
    private ClipZoomImageView imageView;   // 活动图片
    private ClipImageBorderView borderView;    // 遮罩 有正方形
    private int horizontalPadding = 60;           // 正方形水平边距(dp)

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 创建图片处理view
        imageView = new ClipZoomImageView(context);
        borderView = new ClipImageBorderView(context);
        // 两个view都填满整个布局
        android.widget.RelativeLayout.LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // 添加两个view到布局中
        this.addView(imageView, lp);
        // Added second, so it draws on top of the image view.
        this.addView(borderView, lp);

        // 设置正方形的边距，60dp转像素
        horizontalPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, getResources()
                        .getDisplayMetrics());
        // imageView 和borderView由同样的边距处理的
        imageView.setHorizontalPadding(horizontalPadding);
        borderView.setHorizontalPadding(horizontalPadding);
    }
    public Bitmap getClippedBitmap()
    {
        return imageView.clip();
    }


    public void setBitmap(Bitmap bitmap)
    {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Only stores the value; the two children keep the padding passed to them in the constructor.
     */
    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }
}
