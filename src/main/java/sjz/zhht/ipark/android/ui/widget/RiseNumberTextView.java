/*
 * Animates the text from 0 to the set number over the set duration, 1000 ms unless changed, and
 * tells an optional listener once the last value is shown.
 */
package sjz.zhht.ipark.android.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A number that counts up from 0 to its value when started.
 */
public class RiseNumberTextView extends TextView {

    public interface OnEndListener {
        void onEnd();
    }

    private int number;
    private long duration = 1000;
    private OnEndListener onEndListener;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read only when start is called; changing it later does not alter a count already running.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOnEndListener(OnEndListener listener) {
        this.onEndListener = listener;
    }

    public void start() {
        // A negative number counts down from 0.
        ValueAnimator animator = ValueAnimator.ofInt(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                setText(String.valueOf(value));
                // The end is detected on the final frame, whose fraction is 1, right after the
                // final value is set.
                if (animation.getAnimatedFraction() == 1f && onEndListener != null) {
                    onEndListener.onEnd();
                }
            }
        });
        animator.start();
    }
}
