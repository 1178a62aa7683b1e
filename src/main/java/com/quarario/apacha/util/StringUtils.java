package com.quarario.apacha.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null 或长度为 0 时返回 true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 比较两个字符串，两者都为 null 时相等
     */
    public static boolean isEquals(String actual, String expected) {
        return actual == null ? expected == null : actual.equals(expected);
    }

    /**
     * 以 UTF-8 做 URL 编码（用于拼接 URL 查询参数），null 返回 ""
     */
    public static String utf8Encode(String str) {
        if (isEmpty(str)) {
            return str == null ? "" : str;
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
        }
    }
}
