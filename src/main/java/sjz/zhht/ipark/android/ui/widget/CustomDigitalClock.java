/*
 * Countdown widget that shows the time left until an end moment as a payment prompt, and redraws
 * once per second while it is attached to a window. setEndTime takes the end moment in epoch
 * milliseconds and should be called before attach, because attaching runs the first tick at once.
 * On attach it registers a settings observer and starts a Runnable that reposts itself on a
 * Handler at each whole second of uptime. Detaching sets the flag that stops ticking, removes
 * pending callbacks and unregisters the observer. The listener gets onNearEnd when five minutes
 * remain and onFinish when the remaining whole seconds reach zero.
 */
package sjz.zhht.ipark.android.ui.widget;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import java.util.Calendar;

/** 
 * 自定义数字时钟 
 *  
 */  
public class CustomDigitalClock extends DigitalClock {
    private boolean detached = false;
    Calendar calendar;
    private Handler handler;
    private Runnable tickRunnable;
    private long endTime;
    private SettingsObserver settingsObserver;
    private String timeFormat;
    private ClockListener clockListener;

    public CustomDigitalClock(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    /**
     * Takes a count of seconds and splits it by 86400 and 3600 into days, hours, minutes and
     * seconds, but only the minutes and seconds go into the text, each padded to two digits; for
     * example, 125 gives minute 2 and second 5, which is shown as 02分05秒.
     */
    public static String formatRemaining(long remaining) {
        StringBuffer sb = new StringBuffer();
        long day = remaining / (24 * 60 * 60);
        long hour = (remaining % (24 * 60 * 60)) / (60 * 60);
        long minute = (remaining % (24 * 60 * 60) % (60 * 60)) / 60;
        long second = (remaining % (24 * 60 * 60) % (60 * 60)) % 60;
        String dayStr = String.valueOf(day);
        String hourStr = padZero(String.valueOf(hour));
        String minuteStr = String.valueOf(minute);
        String secondStr = String.valueOf(second);

        minuteStr = padZero(minuteStr);

        secondStr = padZero(secondStr);

        sb.append("请在").append(minuteStr).append("分").append(secondStr).append("秒内完成付款,晚了就没有车位咯!");

        return sb.toString();
    }

    /**
     * Prefixes "0" only when the string has exactly one character, so "7" becomes "07" while "12"
     * and "" are returned unchanged.
     */
    private static String padZero(String str) {
        switch (str.length()) {
            case 1: {
                str = "0" + str;
            }
        }
        return str;
    }

    /**
     * Sets timeFormat to "k:mm" or "h:mm aa" from the system 12/24-hour setting; the observer
     * calls this again whenever system settings change.
     */
    private void updateTimeFormat(){
        boolean format24 = get24HourMode();
        if (format24) {
            timeFormat = "k:mm";
        } else {
            timeFormat = "h:mm aa";
        }
    }

    private void init(Context context) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        settingsObserver = new SettingsObserver();
        updateTimeFormat();
    }

    //判断系统时间是24h制还是12h制，返回相应的值  
    private boolean get24HourMode() {
        return DateFormat.is24HourFormat(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();
        getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true,
                settingsObserver);
        updateTimeFormat();
        handler = new Handler();
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                if(!detached) {
                    long nowTime = System.currentTimeMillis();
                    // Compares whole epoch seconds for equality with the end second minus 300, so
                    // onNearEnd fires only from a tick that lands in that exact second.
                    if (nowTime / 1000 == endTime / 1000 - 5 * 60) {
                        clockListener.onNearEnd();
                    }
                    // Integer division truncates, so any gap under one second (for example, 999
                    // ms) already counts as 0 remaining.
                    long remaining = (endTime - nowTime) / 1000;
                    if (remaining == 0) {
                        String str = "请在0分0秒内完成付款,晚了就没有车位咯!";
                        setText(str);
                        // Running the detach logic here sets detached and removes callbacks, so no
                        // further tick is posted after the finish.
                        onDetachedFromWindow();
                        clockListener.onFinish();
                    } else if (remaining < 0) {
                        String str = "请在0分0秒内完成付款,晚了就没有车位咯!";
                        setText(str);
                    } else {
                        String str = formatRemaining(remaining);
                        setText(str);
                    }
                    invalidate();
                    long now = SystemClock.uptimeMillis();
                    // Rounds up to the next whole second of uptime, for example now=12345 gives
                    // next=13000, keeping ticks aligned to second boundaries.
                    long next = now + (1000 - now % 1000);
                    handler.postAtTime(tickRunnable, next);
                }
            }
        };
        // Runs the first tick right away so the text appears without a one-second delay.
        tickRunnable.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
        getContext().getContentResolver().unregisterContentObserver(settingsObserver);
    }

    public void setClockListener(ClockListener listener){
        clockListener = listener;
    }

    public void setEndTime(long time) {
        endTime = time;
    }

    // 设置的变化  
    private class SettingsObserver extends ContentObserver {
        public SettingsObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            updateTimeFormat();
        }
    }

    public interface ClockListener{
        void onNearEnd();

        void onFinish();
    }
}
