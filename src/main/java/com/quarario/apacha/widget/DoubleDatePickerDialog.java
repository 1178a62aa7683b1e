/*
 * Shows a dialog with two date pickers for a start date and an end date, both held inside optional
 * yyyy-MM-dd bounds. The constructor parses the bounds once, orders them, and applies them to both
 * pickers. show(String) and setSelectedTime move both pickers to one date, clamped to those
 * bounds. The confirm button reads both pickers back as zero-padded strings and only passes them
 * to ResultHandler and closes when start is not after end.
 */
package com.quarario.apacha.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.Toast;

import com.quarario.apacha.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 起止日期选择框：上下两个 DatePicker（开始、结束），日期限制在 [minTime, maxTime] 内
 * （格式 yyyy-MM-dd）。点“确定”时把两个日期按 yyyy-MM-dd 交给 ResultHandler 并关闭；
 * 开始晚于结束时提示并保持打开。
 */
public class DoubleDatePickerDialog extends Dialog {
    private static final String FORMAT = "yyyy-MM-dd";

    private final ResultHandler handler;
    private final DatePicker startPicker;
    private final DatePicker endPicker;
    /**
     * The extreme defaults mean "no bound", so the clamp in setSelectedTime leaves dates unchanged
     * when a bound was missing or unparseable.
     */
    private long minMillis = Long.MIN_VALUE;
    private long maxMillis = Long.MAX_VALUE;

    public interface ResultHandler {
        /**
         * @param startTime 开始日期 yyyy-MM-dd
         * @param endTime   结束日期 yyyy-MM-dd
         */
        void handle(String startTime, String endTime);
    }

    public DoubleDatePickerDialog(Context context, ResultHandler resultHandler, String minTime, String maxTime) {
        super(context, R.style.dialog);
        this.handler = resultHandler;
        setContentView(R.layout.dialog_double_date_picker);
        setCanceledOnTouchOutside(true);
        startPicker = (DatePicker) findViewById(R.id.start_date_picker);
        endPicker = (DatePicker) findViewById(R.id.end_date_picker);

        // parse returns null for null or malformed input, and that side then stays unbounded.
        Date min = parse(minTime);
        Date max = parse(maxTime);
        // Bounds given in the wrong order are swapped rather than rejected. For example, min 2 and
        // max 1 become min 1 and max 2.
        if (min != null && max != null && min.after(max)) {
            Date t = min;
            min = max;
            max = t;
        }
        // 先设最大值再设最小值，避免最小值暂时大于当前最大值
        if (max != null) {
            // The maximum is pushed to 23:59:59.999 so the whole last day stays selectable. A
            // parsed date alone is midnight at the start of that day.
            maxMillis = endOfDay(max);
            startPicker.setMaxDate(maxMillis);
            endPicker.setMaxDate(maxMillis);
        }
        if (min != null) {
            // The minimum is kept at midnight as parsed, so the first day is fully allowed.
            minMillis = min.getTime();
            startPicker.setMinDate(minMillis);
            endPicker.setMinDate(minMillis);
        }

        findViewById(R.id.date_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.date_confirm).setOnClickListener(this::onConfirm);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private void onConfirm(View v) {
        String start = getDate(startPicker);
        String end = getDate(endPicker);
        // yyyy-MM-dd 的字符串顺序与日期顺序一致
        if (start.compareTo(end) > 0) {
            Toast.makeText(getContext(), "开始日期不能晚于结束日期", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is dismissed before the callback, so a handler that opens another dialog does
        // not stack on this one.
        dismiss();
        if (handler != null) {
            handler.handle(start, end);
        }
    }

    /**
     * 两个日期都定位到 time 后显示；time 超出范围时取最近的边界。
     */
    public void show(String time) {
        setSelectedTime(time);
        show();
    }

    /**
     * 把开始、结束日期都设为 time（yyyy-MM-dd）；格式不对时不改变。
     */
    public void setSelectedTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return;
        }
        // Clamps into [minMillis, maxMillis]. A date before min snaps to min's midnight, and a
        // date after max snaps to max's 23:59:59.999, which still falls on max's day.
        long millis = Math.max(minMillis, Math.min(maxMillis, date.getTime()));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        startPicker.updateDate(year, month, day);
        endPicker.updateDate(year, month, day);
    }

    private static String getDate(DatePicker picker) {
        // DatePicker months are 0-based, hence +1. The fixed widths %04d/%02d are what make the
        // string comparison in onConfirm match date order; for example "0999" still sorts before
        // "1000".
        return String.format(Locale.CHINA, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        // A new formatter is created per call, so nothing is shared between calls.
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // into the next year, so such input yields null.
        format.setLenient(false);
        try {
            // Surrounding whitespace is ignored. Text left over after a valid date is not checked
            // by parse(String).
            return format.parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Keeps the calendar day of date and sets the time to the last millisecond of that day, in the
     * default time zone.
     */
    private static long endOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }
}
