/*
 * A month grid date picker. It draws a weekday header and a fixed 6 by 7 grid of 42 cells for the
 * month of currentDate. fillDayNumbers fills each cell with trailing days of the previous month,
 * this month's days and leading days of the next month, and records where this month starts and
 * ends. In-month cells get a bitmap background: expired, unavailable, or available when their
 * unpadded year-month-day string is in clickableDates; selections are drawn on top. A touch down
 * toggles a cell in two parallel selection lists, and touch up hands the padded list to the
 * listener. Geometry comes from DrawStyle, sized in onMeasure and computed in onLayout, so drawing
 * and touch depend on layout having run.
 */
package sjz.zhht.ipark.android.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sjz.zhht.ipark.android.R;

public class CalendarView extends View implements View.OnTouchListener {
    /**
     * Built once at construction with unpadded fields, so month 3, day 5 gives year-3-5.
     * isBeforeToday splits it on "-".
     */
    private String todayString;
    private Calendar calendar;
    private Date currentDate;
    private DrawStyle style;
    /**
     * The day number shown in the last touched cell. It may belong to the previous or next month.
     */
    private int selectedDay = -1;// 选中的date
    /**
     * Stays null until the first touch inside the grid; drawSelectedMarks draws nothing before
     * that.
     */
    private Date selectedDate;// 选中的日期


    /**
     * Ranges from 1 to 7 because a month starting on Sunday is pushed to 7. The first row
     * therefore always holds at least one previous-month day.
     */
    private int firstDayOffset;// 本月第一日的开始下标
    /**
     * Equals firstDayOffset plus the month's length. Cells from this index onward belong to the
     * next month, and the largest value, 7 + 31 = 38, stays within the grid.
     */
    private int monthEndOffset;// 本月包含多少日期，主要用来区分选中项的可用/不可用情况
    private int clickedIndex;
    /**
     * Cells are stored row-major: index = row * 7 + column, with both counted from 0.
     */
    private int[] dayNumbers = new int[42];// 每一个数组下标代表一个格子，值就是当前日期
    private Map<String, Object> extras = new HashMap<String, Object>();


    /**
     * Entries have the form year-month-day-cellIndex with the month unpadded. Adds and removes
     * happen at the same positions as in selectedDateStrings, so the two lists stay parallel.
     */
    private List<String> selectedDates = new ArrayList<>();
    /**
     * Holds the same selections as zero-padded year-MM-dd strings. This list object itself is
     * passed to the listener.
     */
    private ArrayList<String> selectedDateStrings = new ArrayList<>();
    /**
     * Matched against unpadded year-month-day strings, so an entry written with a padded month or
     * day never matches a cell.
     */
    private List<String> clickableDates = new ArrayList<>();


    /**
     * 回调事件.
     */
    private OnDateSelectedListener listener;

    public CalendarView(Context context) {
        super(context);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 设置日历--
     */
    public void setCalendarData(Date date) {
        // Selections are not cleared here. Those from other months stay in the lists but are only
        // drawn when their month is shown.
        currentDate = date;
        calendar.setTime(date);
        invalidate();
    }


    // 当前日历
    public void getCalendatData() {
        calendar.getTime();
    }

    public String getYearAndmonth() {
        // Resets the calendar first because fillDayNumbers leaves it on another date. The month is
        // unpadded, for example "year-3".
        calendar.setTime(currentDate);
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
    }

    public String getYearAndmonthAndDay() {
        calendar.setTime(currentDate);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDayOfMonth = calendar.get(Calendar.DATE);
        //最后一天
        int daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String months = "" + currentMonth;
        if (currentMonth <= 9 && currentMonth > 0) {
            months = "0" + currentMonth;
        }
        String days = "" + currentDayOfMonth;
        if (currentDayOfMonth <= 9 && currentDayOfMonth > 0) {
            days = "0" + currentDayOfMonth;
        }
        // Gives four fields, for example year-03-05-31 for day 5 of a 31-day month 3; the last
        // field is the month's length.
        return currentYear + "-" + months + "-" + days + "-" + daysOfMonth;
    }

    private void init() {
        currentDate = new Date();
        calendar = Calendar.getInstance();
        calendar.setTime(currentDate);

        style = new DrawStyle();
        // Read before any layout, because initPaints later uses density for the grid stroke width.
        style.density = getResources().getDisplayMetrics().density;

        setBackgroundColor(style.backgroundColor);
        todayString = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH);
        // The view listens to its own touches, so onTouch receives every event that reaches it.
        setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = style.topOffset;

        // 绘制星期标头
        float baseLine = top + style.weekHeight * 3.0f / 4.0f;
        float l, w;
        for (int i = 0; i < style.weekNames.length; i++) {
            w = style.weekTextPaint.measureText(style.weekNames[i]);
            // Each weekday name is centered in its column by subtracting its measured width from
            // the cell width.
            l = style.cellWidth * i + (style.cellWidth - w) / 2;
            canvas.drawText(style.weekNames[i], l, baseLine, style.weekTextPaint);
        }
        // 填充day数字
        fillDayNumbers();


        int dayTextColor;// 日期颜色
        int selectedTextColor = style.selectedTextColor;


        for (int i = 0; i < 42; i++) {
            selectedTextColor = style.selectedTextColor;
            dayTextColor = style.dayTextColor;

            // Cells outside the shown month are skipped entirely and show only the view
            // background.
            if (isBeforeMonth(i) || isAfterMonth(i))
                continue;

            //全体不可以选中--过期的不可选中
            if (isBeforeToday(todayString, getYearAndmonth() + "-" + dayNumbers[i])) {
                drawDayBackground(canvas, i, "outDate");//过期的不可以点击
            } else {
                drawDayBackground(canvas, i, "unavailable");// 全体不可选中
            }

            // First pass of the text in selectedTextColor. The loop below redraws clickable days
            // with the available background and dayTextColor on top.
            drawDayText(canvas, i, dayNumbers[i] + "", selectedTextColor);
            for (int j = 0; j < clickableDates.size(); j++) {
                if (clickableDates.get(j).equals(getYearAndmonth() + "-" + dayNumbers[i])) {
                    drawDayBackground(canvas, i, "available");// 可选中的
                    drawDayText(canvas, i, dayNumbers[i] + "", dayTextColor);
                }
            }
        }

        // Drawn last so selection backgrounds and text sit above the availability layer.
        drawSelectedMarks(canvas);// 绘制选中标记
        super.onDraw(canvas);
    }

    /***
     * 绘制本月中已选中的日期
     * @param canvas
     */
    private void drawSelectedMarks(Canvas canvas) {
        if (selectedDate != null) {
            for (int j = 0; j < selectedDates.size(); j++) {
                // The fourth field, the cell index, decides where to draw. For example,
                // year-3-5-10 is drawn in cell 10, and its number is taken again from dayNumbers.
                String dateString = selectedDates.get(j);//格式: 年-月-日-格子下标
                String[] dates = dateString.split("-");
                String string = dates[0] + "-" + dates[1];
                // Only entries whose year and unpadded month equal the displayed month are drawn.
                if (getYearAndmonth().equals(string)) {
                    drawDayBackground(canvas, Integer.parseInt(dates[3]), "Selected");//格子下标,共42格
                    //选中日期的数字
                    drawDayText(canvas, Integer.parseInt(dates[3]), dayNumbers[Integer.parseInt(dates[3])] + "", style.selectedTextColor);
                }
            }
        }
    }


    /***
     * 背景处理
     * @param canvas
     * @param type
     */
    private void drawDayBackground(Canvas canvas, int index, String type) {
        Bitmap backgroudBit = null;
        Resources res = getResources();
        // type must be one of the four names checked here; any other string leaves the bitmap null
        // and the code below then fails on it.
        if (type.equals("available")) {
            backgroudBit = BitmapFactory.decodeResource(res, R.drawable.kexuan_da);
        } else if (type.equals("unavailable")) {
            backgroudBit = BitmapFactory.decodeResource(res, R.drawable.bukexuan_da);
        } else if (type.equals("outDate")) {
            backgroudBit = BitmapFactory.decodeResource(res, R.drawable.yiguoqi_da);
        } else if (type.equals("Selected")) {
            backgroudBit = BitmapFactory.decodeResource(res, R.drawable.yixuan_da);
        }

        int column = columnOf(index);
        int row = rowOf(index);


        // Computes the cell center and then offsets by half the bitmap size. For example, with
        // cellWidth 100, index 9 is column 3 and row 2, so cx = 200 + 50 = 250 and cy = weekHeight
        // + 1.5 * rowHeight.
        float cx = style.cellWidth * (column - 1) + style.cellWidth * 1.0f / 2.0f;// 中心点x坐标
        float cy = style.topOffset + style.weekHeight + (row - 1) * style.rowHeight + style.rowHeight * 1.0f / 2.0f;// 中心点Y坐标
        cx = cx - backgroudBit.getWidth() / 2;
        cy = cy - backgroudBit.getHeight() / 2;
        canvas.drawBitmap(backgroudBit, cx, cy, null);
    }

    /**
     * 绘制日期数字
     *
     * @param canvas
     * @param index
     * @param text
     */
    private void drawDayText(Canvas canvas, int index, String text, int color) {
        int column = columnOf(index);
        int row = rowOf(index);

        style.dayTextPaint.setColor(color);
        // The text is centered horizontally, and its baseline is at three fifths of the row
        // height.
        float l = style.cellWidth * (column - 1) + (style.cellWidth - style.dayTextPaint.measureText(text)) / 2;
        float cy = style.topOffset + style.weekHeight + (row - 1) * style.rowHeight + style.rowHeight * 3.0f / 5.0f;// 文本y坐标
        canvas.drawText(text, l, cy, style.dayTextPaint);
    }


    /**
     * 是否早于当月
     *
     * @param index
     */
    private boolean isBeforeMonth(int index) {
        return index < firstDayOffset;
    }


    /***
     *
     * 判断日期是否早于今天
     */
    private boolean isBeforeToday(String todayDateString, String dateString) {
        // Compares year, then month, then day numerically, and the first field that differs
        // decides. An equal date returns false, so today counts as not expired. Each string needs
        // at least three numeric fields separated by "-".
        boolean isBefore = true;
        String[] todayDate = todayDateString.split("-");
        String[] date = dateString.split("-");
        if (Integer.parseInt(todayDate[0]) > Integer.parseInt(date[0])) {
            isBefore = true;
        } else if (Integer.parseInt(todayDate[0]) < Integer.parseInt(date[0])) {
            isBefore = false;
        } else if (Integer.parseInt(todayDate[0]) == Integer.parseInt(todayDate[0])) {
            if (Integer.parseInt(todayDate[1]) > Integer.parseInt(date[1])) {
                isBefore = true;
            } else if (Integer.parseInt(todayDate[1]) < Integer.parseInt(date[1])) {
                isBefore = false;
            } else if (Integer.parseInt(todayDate[1]) == Integer.parseInt(date[1])) {
                if (Integer.parseInt(todayDate[2]) > Integer.parseInt(date[2])) {
                    isBefore = true;
                } else if (Integer.parseInt(todayDate[2]) < Integer.parseInt(date[2])) {
                    isBefore = false;
                } else isBefore = false;
            }
        }
        return isBefore;
    }

    /**
     * 填充日期数字
     */
    private void fillDayNumbers() {
        calendar.setTime(currentDate);
        // Moves to the 1st of the month. DAY_OF_WEEK then runs from 1 for Sunday to 7 for
        // Saturday, matching the Sunday-first header.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        Log.d(TAG, String.format("day in week:%d", day));
        // A month starting on Sunday gets offset 7 instead of 0, so the whole first row shows the
        // previous month. A Wednesday start gives DAY_OF_WEEK 4 and offset 3.
        if (day == 1)
            day = 8;
        firstDayOffset = day - 1;
        dayNumbers[firstDayOffset] = 1;

        // 计算左边空格部分
        if (day > 1) {
            // The lenient day 0 rolls back to the last day of the previous month. If that month
            // has 30 days and the offset is 3, cells 2, 1 and 0 get 30, 29 and 28.
            calendar.set(Calendar.DAY_OF_MONTH, 0);
            int end = calendar.get(Calendar.DAY_OF_MONTH);
            int start = firstDayOffset - 1;
            for (day = start; day >= 0; day--)
                dayNumbers[day] = (end--);

            calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[0]);
        }

        // 计算中间部分
        calendar.setTime(currentDate);
        // Adding a month and then setting day 0 lands on the last day of the shown month, so
        // monthDay is its length.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        int monthDay = calendar.get(Calendar.DAY_OF_MONTH);/** 本月的天数 */
        int start = firstDayOffset;
        // Starts at i = 1 because the cell at firstDayOffset already holds 1; cell firstDayOffset
        // + i gets i + 1.
        for (int i = 1; i < monthDay; i++) {
            dayNumbers[start + i] = (i + 1);
        }

        // 计算右边空格部分
        monthEndOffset = firstDayOffset + monthDay;
        int index = 1;
        // Fills the remaining cells with next-month days from 1. With offset 3 and 31 days, cells
        // 34 to 41 get 1 to 8.
        for (int i = firstDayOffset + monthDay; i < 42; i++) {
            dayNumbers[i] = (index++);
        }

        // 重设mCalendar
        if (monthEndOffset < 42) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[41]);

    }

    private boolean isAfterMonth(int index) {
        return index >= monthEndOffset;
    }

    private int columnOf(int index) {
        // Columns and rows are 1-based here. Index 9 is column 3, row 2.
        return index % 7 + 1;
    }

    private int rowOf(int index) {
        return index / 7 + 1;
    }

    static final String TAG = "anCalendar";

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.d(TAG, String.format("[onLayout] changed:%s left:%d top:%d right:%d bottom:%d",
                (changed ? "new size" : "not change"), left, top, right, bottom));
        // All DrawStyle geometry and paints are created here. Until a layout with a changed size
        // has run, onDraw and handleDown have nothing to work with.
        if (changed) {
            style.initPaints();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 屏幕的宽度
        style.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        style.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.4);
        int measureWidth = MeasureSpec.makeMeasureSpec(style.width, MeasureSpec.EXACTLY);
        int measureHeight = MeasureSpec.makeMeasureSpec(style.height, MeasureSpec.EXACTLY);

        setMeasuredDimension(measureWidth, measureHeight);

        // With EXACTLY specs, the super call sets the final measured size to exactly those spec
        // sizes.
        super.onMeasure(measureWidth, measureHeight);
    }

    /**
     * Holds the grid geometry, colors and paints. width and height come from onMeasure; everything
     * else is derived in initPaints.
     */
    private class DrawStyle {
        public float density;// 屏幕密度
        public int width;// 宽
        public int height;// 高

        public float strokeWidth;// 表格线宽
        public float weekHeight;// 星期cell高
        public float rowHeight;// 行高度
        public float cellWidth;

        public float topOffset;// 顶部偏移
        public int backgroundColor = Color.parseColor("#efeff4");// 背景色
        private int selectedTextColor = Color.WHITE;// 选中的日期颜色--
        private int dayTextColor = Color.parseColor("#333333");
        private int markColor = Color.parseColor("#666666");// 选中标记颜色
        private int gridColor = Color.parseColor("#CCCCCC");// 表格颜色
        public int selectedColor = Color.parseColor("#99CCFF");
        public String[] weekNames = new String[]{"日","一","二","三","四","五","六"};

        public Paint gridPaint;
        public Paint selectedTextPaint;
        public Paint weekTextPaint;

        public Paint dayTextPaint;
        public Paint markStrokePaint;
        public Paint markFillPaint;
        public Path gridPath;

        public void initPaints() {
            //每个cell的高度7意味着是7整块:1--->0.3:0.7--周所占的比列
            float cellHeight = this.height / 7.0f;
            this.topOffset = 0;//上方高度
            this.weekHeight = (float) ((cellHeight + cellHeight * 0.3f) * 0.7);//周所占的高度
            this.rowHeight = (this.height - this.topOffset - this.weekHeight) / 6.0f;//日期所占的行高度位置
            this.cellWidth = this.width / 7.0f;

            this.gridPaint = new Paint();
            this.gridPaint.setColor(this.gridColor);
            this.gridPaint.setStyle(Paint.Style.STROKE);
            this.strokeWidth = (float) (0.5 * density);
            // The stroke width is clamped to at least 1 pixel. Density 1.5 would give 0.75, which
            // becomes 1.
            this.strokeWidth = (this.strokeWidth < 1.0f ? 1.0f : this.strokeWidth);
            this.gridPaint.setStrokeWidth(this.strokeWidth);

            this.selectedTextPaint = new Paint();
            this.selectedTextPaint.setColor(selectedTextColor);
            this.selectedTextPaint.setAntiAlias(true);
            this.selectedTextPaint.setTextSize(rowHeight * 0.4f);
            this.selectedTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

            this.weekTextPaint = new Paint();
            this.weekTextPaint.setColor(this.dayTextColor);
            this.weekTextPaint.setAntiAlias(true);
            // Weekday text is half the header height, and day text is 40% of a row's height.
            this.weekTextPaint.setTextSize(weekHeight * 0.5f);
            this.weekTextPaint.setTypeface(Typeface.DEFAULT);

            this.dayTextPaint = new Paint();
            this.dayTextPaint.setColor(Color.parseColor("#333333"));
            this.dayTextPaint.setAntiAlias(true);
            this.dayTextPaint.setTextSize(rowHeight * 0.4f);// 设置日历字体大小
            this.dayTextPaint.setTypeface(Typeface.DEFAULT);


            this.gridPath = new Path();
            // 表格横线
            this.gridPath.rLineTo(this.width, 0);
            this.gridPath.moveTo(0, this.topOffset + this.weekHeight);
            this.gridPath.rLineTo(this.width, 0);
            // 表格横线与竖线
            for (int i = 1; i < 6; i++) {
                this.gridPath.moveTo(0, this.topOffset + this.weekHeight + i * this.rowHeight);
                this.gridPath.rLineTo(this.width, 0);
                this.gridPath.moveTo(i * this.cellWidth, this.topOffset);
                this.gridPath.rLineTo(0, this.height - this.topOffset);
            }
            this.gridPath.moveTo(this.cellWidth * 6, this.topOffset);
            this.gridPath.rLineTo(0, this.height - this.topOffset);

            this.markStrokePaint = new Paint();// 选中标记
            this.markStrokePaint.setAntiAlias(true);
            this.markStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.markStrokePaint.setColor(this.markColor);

            this.markFillPaint = new Paint();
            this.markFillPaint.setAntiAlias(true);
            this.markFillPaint.setStyle(Paint.Style.FILL);
            this.markFillPaint.setColor(this.selectedColor);
        }
    }

    /**
     * 监听日期被选中
     */
    public interface OnDateSelectedListener {
        void onDateSelected(ArrayList<String> dates);
    }

    private boolean selectMore = false;

    public void setSelectMore(boolean more) {
        this.selectMore = more;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down toggles the touched cell; up reports the whole selection list and redraws. Move
        // events are ignored, and returning true keeps the view receiving the up event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onDateSelected(this.selectedDateStrings);
                }
                invalidate();
                break;
        }
        return true;
    }

    private void handleDown(float offsetX, float offsetY) {
        // Touches on the weekday header do not change the selection, but still cause a redraw.
        if (offsetY > (style.topOffset + style.weekHeight)) {
            // Converts the touch point to a cell. With cellWidth 138.9, x = 300 is column 3. A y
            // that is 150 below the header with rowHeight 111.4 is row 2, so the cell index is 7 +
            // 2 = 9.
            int column = (int) (Math.floor(offsetX / style.cellWidth) + 1);
            int row = (int) (Math.floor((offsetY - (style.topOffset + style.weekHeight)) / Float
                    .valueOf(style.rowHeight)) + 1);

            clickedIndex = (row - 1) * 7 + column - 1;
            selectedDay = dayNumbers[clickedIndex];
            Log.d(TAG, String.format("downIndex:%d", clickedIndex));

            calendar.setTime(currentDate);
            // Setting this enables drawSelectedMarks from the first touch onward.
            selectedDate = calendar.getTime();

            // 已选中则取消选中，否则选中
            String dateString = getYearAndmonth() + "-" + selectedDay + "-" + clickedIndex;
            if (selectedDates.contains(dateString)) {
                for (int i = 0; i < selectedDates.size(); i++) {
                    if (selectedDates.get(i).equals(dateString)) {
                        // The padded list is trimmed at the same position, which keeps both lists
                        // aligned.
                        selectedDates.remove(i);
                        selectedDateStrings.remove(i);
                    }
                }
            } else if (!selectedDates.contains(dateString) && !isAfterMonth(clickedIndex) && !isBeforeMonth(clickedIndex)) {//没有被选中状态，并且--本月内
                //可以点击item
                if (clickableDates.contains(getYearAndmonth() + "-" + selectedDay)) {
                    selectedDates.add(getYearAndmonth() + "-" + selectedDay + "-" + clickedIndex);
                    String[] today = getYearAndmonth().split("-");
                    String selectMonth = "" + today[1];//月份
                    // Pads months 1 to 9 with a leading zero, so 3 becomes "03" while 12 stays
                    // "12".
                    if (Integer.parseInt(today[1]) <= 9 && Integer.parseInt(today[1]) > 0) {
                        selectMonth = "0" + today[1];
                    }
                    String selectDay = "" + selectedDay;

                    if (selectedDay <= 9 && selectedDay > 0) {
                        selectDay = "0" + selectedDay;
                    }
                    // The listener sees this zero-padded year-MM-dd form, not the keyed form
                    // stored in selectedDates.
                    selectedDateStrings.add(today[0] + "-" + selectMonth + "-" + selectDay);
                }
            }
        }

        invalidate();
    }

    public void setOnItemClickListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setMayClickDate(ArrayList<String> data) {
        // Replaces the previous entries. There is no redraw here, so the change shows on the next
        // draw.
        clickableDates.clear();
        for (int i = 0; i < data.size(); i++) {
            clickableDates.add(data.get(i));
        }
    }
}
