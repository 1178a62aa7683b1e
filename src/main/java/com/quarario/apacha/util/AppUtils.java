package com.quarario.apacha.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 应用工具：版本、渠道、短信验证码参数、数字转换、距离、可点击文字
 */
public class AppUtils {

    /** 本地短信验证码的有效期（秒），与短信内容里的“10分钟”一致 */
    private static final int SMS_CODE_SECONDS = 10 * 60;
    /** 地球半径（米） */
    private static final double EARTH_RADIUS = 6378137.0;
    private static final Random RANDOM = new SecureRandom();

    /**
     * 版本名，取不到时返回 ""
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 读取 application 的 meta-data（如渠道 BaiduMobAd_CHANNEL），没有时返回 ""
     */
    public static String getAppMetaData(Context context, String key) {
        if (context == null || StringUtils.isEmpty(key)) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info == null ? null : info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 随机 6 位短信验证码（100000~999999）
     */
    public static long getCodeNumber() {
        return 100000 + RANDOM.nextInt(900000);
    }

    /**
     * 短信内容：0 注册，1 找回登录密码，2 重置支付密码，3 手机认证 / 更换手机
     */
    public static String getMsge(int type, long code) {
        String action;
        switch (type) {
            case 0:
                action = "您正在注册账号";
                break;
            case 1:
                action = "您正在找回登录密码";
                break;
            case 2:
                action = "您正在重置支付密码";
                break;
            case 3:
                action = "您正在进行手机认证";
                break;
            default:
                action = "您正在进行身份验证";
                break;
        }
        return action + "，验证码为" + code + "，10分钟内有效，请勿泄露给他人。";
    }

    /**
     * 短信接口（sms.php）的参数：mobile 手机号，content 短信内容。
     * 同时把验证码追加到 buffer（逗号分隔，本页发过的都有效），并以手机号为键存入 ACache，
     * 校验时（如 PhoneAuthFragment）按逗号拆开比对。
     */
    public static Map<String, String> getSedSmsCode(String phone, StringBuffer buffer, long code, String msg) {
        if (buffer != null) {
            if (buffer.length() > 0) {
                buffer.append(",");
            }
            buffer.append(code);
            if (!StringUtils.isEmpty(phone)) {
                ContextUtils.getIntace().getaCache().put(phone, buffer.toString(), SMS_CODE_SECONDS);
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone == null ? "" : phone);
        map.put("content", msg == null ? "" : msg);
        return map;
    }

    /**
     * 语音验证码接口的参数：mobile 手机号，code 验证码
     */
    public static Map<String, String> getVoiceCode(String phone, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone == null ? "" : phone);
        map.put("code", code == null ? "" : code);
        return map;
    }

    /**
     * 字符串转 int；带小数的（如金额 "1500.00"）取整数部分，千分位逗号忽略，不能转换时返回 defaultValue
     */
    public static int getStringToInt(String value, int defaultValue) {
        String text = clean(value);
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                return new BigDecimal(text).intValue();
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    /**
     * 字符串转 long；带小数的取整数部分，不能转换时返回 defaultValue
     */
    public static long getStringToLong(String value, long defaultValue) {
        String text = clean(value);
        if (text == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            try {
                return new BigDecimal(text).longValue();
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    /**
     * 字符串转 double，不能转换时返回 defaultValue
     */
    public static double getStringToDouble(String value, double defaultValue) {
        String text = clean(value);
        if (text == null) {
            return defaultValue;
        }
        try {
            double d = Double.parseDouble(text);
            return Double.isNaN(d) || Double.isInfinite(d) ? defaultValue : d;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 保留两位小数（四舍五入）
     */
    public static double getDouble(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 金额加千分位并保留两位小数，如 "1500" -> "1,500.00"；空或不能转换时返回 "0.00"
     */
    public static String getAddComma(String value) {
        String text = clean(value);
        if (text == null) {
            return "0.00";
        }
        try {
            return new DecimalFormat("#,##0.00").format(new BigDecimal(text));
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    /**
     * 两个经纬度之间的距离，单位米
     */
    public static double distanceByLngLat(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    /**
     * 把 text 从 start 到末尾的部分设成可点击的链接文字并显示在 textView 上。
     *
     * @param isLine   链接是否加下划线
     * @param color    链接颜色
     * @param text     全部文字
     * @param textView 显示的控件
     * @param start    链接开始的位置（超出范围时按 0 或文字长度处理）
     * @param listener 点击链接的回调
     * @param isBold   链接是否加粗
     */
    public static void setTextViewLiner(final boolean isLine, final int color, String text, TextView textView,
                                        int start, final View.OnClickListener listener, final boolean isBold) {
        if (textView == null) {
            return;
        }
        String content = text == null ? "" : text;
        int from = Math.max(0, Math.min(start, content.length()));
        SpannableString spannable = new SpannableString(content);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(isLine);
                ds.setFakeBoldText(isBold);
            }
        }, from, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 去掉空白和千分位逗号；null、空串和 "null" 返回 null
     */
    private static String clean(String value) {
        if (value == null) {
            return null;
        }
        String text = value.trim().replace(",", "");
        if (text.length() == 0 || "null".equalsIgnoreCase(text)) {
            return null;
        }
        return text;
    }
}
