/*
 * Turns order deadline strings shaped as a date, a 'T' and a time into display pieces: month, day,
 * a relative-day or weekday label, and hour:minute. It also builds start-of-day and end-of-day
 * timestamps for the delivery calendar and maps numeric codes for refund reasons, delivery slots
 * and order status to Chinese labels. Each method is stateless and independent of the others. The
 * date helpers return fixed defaults for empty input or input with too few fields.
 */
package com.quarario.apacha.util;

import android.text.TextUtils;

import com.quarario.apacha.mvp.module.bean.OrderRebateLogs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 订单配送时间 辅助工具类
 */

public class OrderUtils {
    /**
     * 配送月--获取和格式化
     *
     * @param deadline
     * @return
     */
    public static String getDeadlineMonth(String deadline) {
        if (TextUtils.isEmpty(deadline)) {
            return "1";
        }

        // Only the text before the first 'T' is used, split on '-'; for yyyy-MM-ddTHH:mm:ss index
        // 1 is MM returned as written, so a leading zero is kept, and input without a 'T' is split
        // whole.
        String[] dead = deadline.split("T")[0].split("-");
        if (dead.length < 2) {
            return "1";
        }

        return dead[1];
    }

    /**
     * 配送日--获取和格式化
     *
     * @param deadline
     * @return
     */
    public static String getDeadlineDay(String deadline) {
        if (TextUtils.isEmpty(deadline)) {
            return "1";
        }

        String[] dead = deadline.split("T")[0].split("-");
        if (dead.length < 3) {
            return "1";
        }

        // Handles a space-separated date and time: for 'yyyy-MM-dd HH:mm:ss' with no 'T', the
        // third field is 'dd HH:mm:ss', which is trimmed here to 'dd'.
        if (dead[2].contains(" ")) {
            return dead[2].split(" ")[0];
        }

        return dead[2];
    }

    /**
     * 配送星期--获取和格式化
     *
     * @param deadline
     * @return
     */
    public static String getDeadlineWeek(String deadline) {
        if (TextUtils.isEmpty(deadline)) {
            return "今天";
        }

        String day = deadline.split("T")[0];

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();

        // The match is textual, so the date part must be zero-padded yyyy-MM-dd in the device's
        // default time zone to get the today, tomorrow or day-after labels.
        if (sdf.format(d).equals(day)) {
            return "今天";
        }

        // One day is 86,400,000 ms, which still fits in an int; each step adds to the previous
        // instant, so the second step lands 48 hours after now.
        d = new Date(d.getTime() + 60 * 60 * 24 * 1000); // 明天
        if (sdf.format(d).equals(day)) {
            return "明天";
        }

        d = new Date(d.getTime() + 60 * 60 * 24 * 1000); // 后天
        if (sdf.format(d).equals(day)) {
            return "后天";
        }

        try {
            // Dates past the day after tomorrow, or in the past, get a weekday label from
            // Calendar.DAY_OF_WEEK; a parse failure is printed and falls through to the Monday
            // label below.
            d = sdf.parse(day);

            Calendar calendar = Calendar.getInstance();

            calendar.setTime(d);
            int week = calendar.get(Calendar.DAY_OF_WEEK);

            switch (week) {
                case Calendar.MONDAY:
                    return "星期一";
                case Calendar.TUESDAY:
                    return "星期二";
                case Calendar.WEDNESDAY:
                    return "星期三";
                case Calendar.THURSDAY:
                    return "星期四";
                case Calendar.FRIDAY:
                    return "星期五";
                case Calendar.SATURDAY:
                    return "星期六";
                case Calendar.SUNDAY:
                    return "星期天";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "星期一";
    }

    /**
     * 配送时间--获取和格式化
     *
     * @param deadline
     * @return
     */
    public static String getDeadlineTime(String deadline) {
        if (TextUtils.isEmpty(deadline)) {
            return "00:00";
        }

        String[] dead = deadline.split("T");
        if (dead.length < 2) {
            return "00:00";
        }

        // Seconds are dropped: 'HH:mm:ss' becomes 'HH:mm'; a time part with no colon gives the
        // midnight default.
        String[] time = dead[1].split(":");
        if (time.length < 2) {
            return "00:00";
        }

        return time[0] + ":" + time[1];
    }

    /**
     * 申请退款理由
     *
     * @param log
     * @return
     */
    public static String getOrderTuiKuanReason(OrderRebateLogs log) {
        // Codes 1 to 5 map to fixed labels; code 6 and any unknown code return the free-text
        // attachment. A switch on a null String throws NullPointerException, so the reason must be
        // non-null.
        switch (log.getReason()) {
            case "1":
                return "漏单";
            case "2":
                return "误单";
            case "3":
                return "花材不符";
            case "4":
                return "贺卡";
            case "5":
                return "服务";
            case "6":
                return log.getAttach_info();
        }

        return log.getAttach_info();
    }

    /**
     * 获取开始配送时间-初始化 在配送日历中
     *
     * @return
     */
    public static String getStartDate(int day) {
        //确定日期（开始配送时间）
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        if (day > 0) {
            // The 1000L makes the product long: for day = 30 it is 2,592,000,000 ms, past
            // Integer.MAX_VALUE. A zero or negative day means today.
            d = new Date(d.getTime() + 60 * 60 * 24 * 1000L * day);
            return sdf.format(d) + " 00:00:00";
        } else {
            return sdf.format(d) + " 00:00:00";
        }
    }

    /**
     * 获取结束配送时间-初始化 在配送日历中
     *
     * @return
     */
    public static String getEndDate(int day) {
        //确定日期（结束配送时间）
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        if (day > 0) {
            // Uses the same offset as getStartDate, so passing one day value to both gives a
            // whole-day range from 00:00:00 to 23:59:59.
            d = new Date(d.getTime() + 60 * 60 * 24 * 1000L * day);
            return sdf.format(d) + " 23:59:59";
        } else {
            return sdf.format(d) + " 23:59:59";
        }

    }

    /**
     * 日程表
     *
     * @param toffset
     * @return
     */
    public static String getOrderType(int toffset) {
        switch (toffset) {
            case 1:
                return "上午";
            case 2:
                return "下午";
            case 3:
                return "中午";
            case 4:
                return "定时";
            // 0 and any unlisted value share the full-day label.
            case 0:
            default:
                return "全天";
        }
    }

    /**
     * 订单状态流转 提示
     *
     * @return
     */
    public static String getStatusTitle(int statusId, int refundApply) {

        String status = "";
        // Only statuses 0 to 3 get a label; 4 to 8 and any other value leave the empty string.
        switch (statusId) {
            case 0:
                status = "待支付";
                break;
            case 1:
                status = "待确认";
                break;
            case 2:
                status = "待配送";
                break;
            case 3:
                status = "待转账";
                break;
            case 4:
                status = "";
                break;
            case 5:
                status = "";
                break;
            case 6:
                status = "";
                break;
            case 7:
                status = "";
                break;
            case 8:
                status = "";
                break;
        }

        // A pending refund replaces whatever status label was chosen above.
        if (refundApply == 1) {
            status = "退款中";
        }

        return status;
    }

    /**
     * 判断订单状态颜色
     *
     * @return
     */
    public static boolean isNeedChangeStatusColor(int statusId, int refundApply) {
        // Returns true exactly when a refund is pending or the status is 1 or 2; every other
        // combination returns false.
        if (refundApply == 1) {
            return true;
        } else {
            if (statusId == 1 || statusId == 2) {
                return true;
            } else {
                return false;
            }
        }
    }

}
