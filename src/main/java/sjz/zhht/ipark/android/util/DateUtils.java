/*
 * Converts between date strings and epoch milliseconds, and renders timestamps relative to the
 * device's current day and year. parse and format2 wrap SimpleDateFormat with a pattern the caller
 * supplies, and reformat chains the two. Each relative formatter builds calendar boundaries in the
 * default time zone: the start of today, of yesterday and of the current year. It then picks an
 * output pattern by comparing the target instant against them, testing the oldest boundary first.
 */
package sjz.zhht.ipark.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Returns -1 when the text does not match the pattern, so callers must check for that value
     * before treating the result as a time.
     */
    public static long parse(String str, String pattern){
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            return sdf.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1L;
        }
    }

    /**
     * DateFormat.format accepts a Number, so the boxed long is read as epoch milliseconds.
     */
    public static String format2(long ms, String pattern){
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(ms);
    }

    /**
     * 相对时间: 
     * 今天, 显示: 10:10
     * 昨天, 显示: 昨天 10:10
     * 今年, 显示: 12月25日 10:10
     * 跨年, 显示: yyyy年MM月dd日 10:10
     * */
    public static String formatRelative(Long timeStamp){

        Date targetDate = null;
        try {
            targetDate = new Date(timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        Calendar nowCal = Calendar.getInstance();
        Calendar addCal = Calendar.getInstance();

        //今天开始时间
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.YEAR, nowCal.get(Calendar.YEAR));
        todayStart.set(Calendar.MONTH, nowCal.get(Calendar.MONTH));
        todayStart.set(Calendar.DAY_OF_MONTH,nowCal.get(Calendar.DAY_OF_MONTH));
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);

        //昨天开始时间
        Calendar yesterdayStart = Calendar.getInstance();
        yesterdayStart.set(Calendar.YEAR, nowCal.get(Calendar.YEAR));
        yesterdayStart.set(Calendar.MONTH, nowCal.get(Calendar.MONTH));
        // On the first of a month this sets day 0, and the lenient Calendar rolls it back to the
        // last day of the previous month: March 1 gives Feb 28 or 29.
        yesterdayStart.set(Calendar.DAY_OF_MONTH,nowCal.get(Calendar.DAY_OF_MONTH) - 1);
        yesterdayStart.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayStart.set(Calendar.MINUTE, 0);
        yesterdayStart.set(Calendar.SECOND, 0);

        //今年开始时间
        Calendar yearStart = Calendar.getInstance();
        yearStart.set(Calendar.YEAR, nowCal.get(Calendar.YEAR));
        yearStart.set(Calendar.MONTH, Calendar.JANUARY); //1月需要调整成0
        yearStart.set(Calendar.DAY_OF_MONTH,1);  //日的值是从1开始的
        yearStart.set(Calendar.HOUR_OF_DAY, 0);
        yearStart.set(Calendar.MINUTE, 0);
        yearStart.set(Calendar.SECOND, 0);
       
        addCal.setTime(targetDate);
        // The order of the checks matters. Example: now 2024-03-10 15:00 and target 2024-03-09
        // 08:30. That is not before the year start and not after today's start, but it lies
        // between yesterday's start and today's, so the result is "昨天  08:30".
        if(addCal.before(yearStart)){
            return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(targetDate);
        }else if(addCal.after(todayStart)){
            return new SimpleDateFormat("HH:mm").format(targetDate);
        } else if (addCal.before(todayStart) && addCal.after(yesterdayStart)){
            return "昨天  " + new SimpleDateFormat("HH:mm").format(targetDate);
        }else{
            // Reached for dates earlier this year and before yesterday, e.g. 2024-02-03 09:05
            // gives "02月03日 09:05".
            return new SimpleDateFormat("MM月dd日 HH:mm").format(targetDate);
        }
    }

    /**
     * 按 pattern 解析时间字符串, 再按 outPattern 输出
     */
    public static String reformat(String payDate, String pattern, String outPattern) {
        // If parsing fails, ms is -1, and the output is the instant one millisecond before the
        // epoch rendered in outPattern.
        long ms = DateUtils.parse(payDate, pattern);
        SimpleDateFormat formatter = new SimpleDateFormat(outPattern);
        return formatter.format(ms);
    }

    /**
     * 相对时间(短格式): 
     * 今天, 显示: 10:10
     * 昨天, 显示: 12月25日
     * 今年, 显示: 12月25日
     * 跨年, 显示: yy/M/d
     * */
    public static String formatShortDate(Long timeStamp){
        
        Date targetDate = null;
        try {
            targetDate = new Date(timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        Calendar nowCal = Calendar.getInstance();
        Calendar addCal = Calendar.getInstance();

        //今天开始时间
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.YEAR, nowCal.get(Calendar.YEAR));
        todayStart.set(Calendar.MONTH, nowCal.get(Calendar.MONTH));
        todayStart.set(Calendar.DAY_OF_MONTH,nowCal.get(Calendar.DAY_OF_MONTH));
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);

        //昨天开始时间
        Calendar yesterdayStart = Calendar.getInstance();
        yesterdayStart.set(Calendar.YEAR, nowCal.get(Calendar.YEAR));
        yesterdayStart.set(Calendar.MONTH, nowCal.get(Calendar.MONTH));
        yesterdayStart.set(Calendar.DAY_OF_MONTH,nowCal.get(Calendar.DAY_OF_MONTH) - 1);
        yesterdayStart.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayStart.set(Calendar.MINUTE, 0);
        yesterdayStart.set(Calendar.SECOND, 0);

        //今年开始时间
        Calendar yearStart = Calendar.getInstance();
        yearStart.set(Calendar.YEAR, nowCal.get(Calendar.YEAR));
        yearStart.set(Calendar.MONTH, Calendar.JANUARY); //1月需要调整成0
        yearStart.set(Calendar.DAY_OF_MONTH,1);  //日的值是从1开始的
        yearStart.set(Calendar.HOUR_OF_DAY, 0);
        yearStart.set(Calendar.MINUTE, 0);
        yearStart.set(Calendar.SECOND, 0);
       
        addCal.setTime(targetDate);
        SimpleDateFormat sdf;
        // There is no separate yesterday branch here: anything from the year start up to today's
        // start gets month and day. Earlier years print as, for example, 2019-03-05 giving
        // "19/3/5".
        if(addCal.before(yearStart)){
            sdf = new SimpleDateFormat("yy/M/d");
        }else if(addCal.after(todayStart)){
            sdf = new SimpleDateFormat("HH:mm");
        }else{
            sdf = new SimpleDateFormat("MM月dd日");
        }
        
        return sdf.format(targetDate);
    }

    /**
     * 相对时间(年月格式)
     * */
    public static String formatMonthYear(Long timeStamp){

        Date targetDate = null;
        try {
            targetDate = new Date(timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Only the year boundary matters here. A target in 2023 viewed in 2024 prints "2023年11月",
        // while one from this year prints just "11月".
        Calendar nowCal = Calendar.getInstance();
        Calendar addCal = Calendar.getInstance();
        Calendar yearStart = Calendar.getInstance();
        yearStart.set(Calendar.YEAR, nowCal.get(Calendar.YEAR));
        yearStart.set(Calendar.MONTH, Calendar.JANUARY); //1月需要调整成0
        yearStart.set(Calendar.DAY_OF_MONTH,1);  //日的值是从1开始的
        yearStart.set(Calendar.HOUR_OF_DAY, 0);
        yearStart.set(Calendar.MINUTE, 0);
        yearStart.set(Calendar.SECOND, 0);

        addCal.setTime(targetDate);
        SimpleDateFormat sdf;
        if(addCal.before(yearStart)){
            sdf = new SimpleDateFormat("yyyy年MM月");
        }else{
            sdf = new SimpleDateFormat("MM月");
        }

        return sdf.format(targetDate);
    }
}
