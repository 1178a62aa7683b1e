/*
 * Thin static wrappers over one shared Gson instance that convert web-bridge JSON to beans or maps
 * and objects back to JSON.
 */
package com.quarario.apacha;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页桥用的 JSON 转换
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T jsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String objectToJson(Object object) {
        return GSON.toJson(object);
    }

    /** JSON 对象转为字符串键值（数字、布尔值按文本取）；空文本得到空表 */
    public static Map<String, String> jsonToMap(String json) {
        // Gson gives null for empty input, which is replaced by an empty HashMap, so callers get
        // an empty map rather than null.
        Map<String, String> map = GSON.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
        return map == null ? new HashMap<String, String>() : map;
    }
}
