package com.quarario.apacha.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class SystemTime {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /** 按顺序尝试的解析格式（服务器的 deadline 形如 2018-01-02T10:00:00） */
    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss", DATE_TIME, "yyyy-MM-dd HH:mm", DATE};

    /**
     * 当前时间，单位秒
     */
    public static String transitionSecond() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 毫秒转日期 yyyy-MM-dd
     */
    public static String getCurrentDateInt(long time) {
        return new SimpleDateFormat(DATE, Locale.CHINA).format(new Date(time));
    }

    /**
     * 毫秒转日期时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentLong(long time) {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date(time));
    }

    /**
     * 时间字符串转毫秒；可解析 yyyy-MM-ddTHH:mm:ss、yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm、yyyy-MM-dd，
     * 不能解析时返回 0
     */
    public static long timeSecondLong(String time) {
        if (time == null) {
            return 0;
        }
        String text = time.trim();
        for (String pattern : PARSE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                Date date = format.parse(text);
                if (date != null) {
                    return date.getTime();
                }
            } catch (ParseException ignored) {
                // 尝试下一个格式
            }
        }
        return 0;
    }

    /**
     * 下个月第一天 yyyy-MM-dd
     */
    public static String getNextMonthFirst() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 1);
        return new SimpleDateFormat(DATE, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 日期 yyyy-MM-dd
     */
    public static String getTime(Date date) {
        return new SimpleDateFormat(DATE, Locale.CHINA).format(date);
    }
}
