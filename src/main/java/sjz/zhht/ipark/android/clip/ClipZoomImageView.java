/*
 * Keeps one Matrix as the image's transform: one-finger drags add translations, pinches add scales
 * around the fingers' focus, and each change is pushed to the view with setImageMatrix. Every
 * touch event goes first to the ScaleGestureDetector, which calls onScale back during a pinch; a
 * drag is ignored while a scale is in progress. clip() draws the view as it now looks and crops a
 * centred square set by horizontalPadding.
 */
package sjz.zhht.ipark.android.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The photo under the clip square: dragged with one finger, zoomed with two; clip() cuts out
 * what the square shows.
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Accumulates every pan and zoom; it is reset only when a new bitmap is set.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private int horizontalPadding;
    /**
     * The last finger position seen. It is updated on every move, even when no pan is applied, so
     * a drag that goes on after a pinch starts from the current point and does not jump.
     */
    private float lastX;
    private float lastY;

    public ClipZoomImageView(Context context) {
        super(context);
        // MATRIX makes the view draw with setImageMatrix; the other scale types would not use this
        // matrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new bitmap starts untransformed at the view's top-left, dropping the old pan and zoom.
        matrix.reset();
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Returning true after ACTION_DOWN keeps the later moves of the gesture coming to this
        // view.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The factor is relative to the previous callback, e.g. 1.1 then 1.1 gives 1.21 in all. It
        // is applied around the focus, so the point between the fingers stays in place.
        matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        setImageMatrix(matrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to send onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /** The square the border view shows: the width less the padding on each side, centred. */
    public Bitmap clip() {
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(whole));
        // E.g. width 1080 and padding 40 give size 1000; height 1920 gives top (1920 - 1000) / 2 =
        // 460, so the crop is 1000x1000 at (40, 460). The size must be positive and fit within the
        // height, or createBitmap throws.
        int size = getWidth() - 2 * horizontalPadding;
        int top = (getHeight() - size) / 2;
        return Bitmap.createBitmap(whole, horizontalPadding, top, size, size);
    }
}
