/*
 * JSON helpers built on Gson and org.json. They pull a message out of an error body, serialize
 * objects, build query URLs, and parse text into lists, maps or class instances. The parse helpers
 * catch every exception and return a fallback (an empty list or map, null, or the caller's object)
 * instead of throwing, so callers check results rather than catch. tojson uses the shared Gson;
 * each parse method makes its own.
 */
package com.quarario.apacha.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class JosnUtils {

    static Gson gson = new Gson();

    /**
     * Turns a server error body into one message. Null or longer than 300 characters gives a fixed
     * text, and text that is not a JSON object is returned as is. Otherwise it returns the value
     * of the first key the iterator yields, or "" for an empty object. Example: {"msg":"bad"}
     * gives "bad". If reading the value fails, the result stays null.
     */
    public static String errorJosn(String json) {
        if (json == null || json.length() > 300) {
            return "数据异常";
        }
        String erroStr = "";
        JSONObject jsonToken = null;
        try {
            jsonToken = new JSONObject(json);
        } catch (JSONException e) {
            return json;
        }
        Iterator keys = jsonToken.keys();
        if (keys.hasNext()) {
            String key = keys.next().toString();
            erroStr = null;
            try {
                erroStr = jsonToken.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An array value gives its first entry, e.g. {"name":["taken"]} gives taken, and []
            // gives "".
            JSONArray array = jsonToken.optJSONArray(key);
            if (array != null) {
                erroStr = array.optString(0);
            }

        }

        return erroStr;
    }

    /**
     * A null object gives null, not the text "null".
     */
    public static String tojson(Object object) {

        if (object != null) {
            return gson.toJson(object);
        }
        return null;
    }

    /**
     * Appends "?" and key=value pairs joined by "&", with values not encoded. kyemap must not be
     * null. An empty map returns url alone, and a null or empty url gives just the query. Example:
     * "a" with {x=1, y=2} gives "a?x=1&y=2", in the map's iteration order.
     */
    public static String getUrl(String url, Map<String, String> kyemap) {
        StringBuffer sb = new StringBuffer();
        //url不为空时拼接
        if (url != null && !"".equals(url)) {
            sb.append(url);
        }
        //key参数不为空
        if (!(kyemap.size() == 0)) {
            sb.append("?");//请求参数前先加
            Set<Map.Entry<String, String>> entrys = kyemap.entrySet();
            for (Map.Entry<String, String> sub : entrys) {
                sb.append(sub.getKey());
                sb.append("=");
                sb.append(sub.getValue());
                sb.append("&");
            }
            // Removes the trailing "&" left by the loop.
            sb = sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }


    /**
     * Text that Gson cannot parse gives an empty list. Null input gives null from Gson rather than
     * an empty list.
     */
    public static <T> List<T> getList(String json, Type type) {
        List<T> result = null;
        try {
            Gson gson = new Gson();
            result = gson.fromJson(json, type);
        } catch (Exception e) {
            result = new ArrayList<T>();
        }
        return result;
    }

    /**
     * Reads json as the class of t (not null); on a parse failure the caller's t is returned as
     * the fallback.
     */
    public static <T extends Object> T getList(String json, T t) {
        Gson gson = new Gson();
        T result = null;
        // Only the runtime class of t is used, so Gson does not know the generic element types of
        // t.
        Type type = t.getClass();
        try {
            result = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            result = t;
        }
        return result;
    }

    /**
     * Returns null on any parse failure.
     */
    public static <T extends Object> T getClass(String json, Class<T> clazz) {
        T result = null;
        try {
            Gson gson = new Gson();
            result = gson.fromJson(json, clazz);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Gson reads JSON numbers into Object values as Double, so {"id":3} yields 3.0.
     */
    public static List<Map<String, Object>> listKeyMaps(String json) {
        List<Map<String, Object>> result = null;
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Map<String, Object>>>() {
            }.getType();
            result = gson.fromJson(json, type);
        } catch (Exception e) {
            result = new ArrayList<Map<String, Object>>();
        }
        return result;
    }

    /**
     * Numbers and booleans are read as strings. A nested object or array value fails the whole
     * parse and gives an empty map.
     */
    public static Map<String, String> KeyMaps(String json) {
        Map<String, String> result = null;
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            result = gson.fromJson(json, type);
        } catch (Exception e) {
            result = new HashMap<String, String>();
        }
        return result;
    }

    /**
     * As KeyMaps, but values keep their JSON shape, with numbers as Double.
     */
    public static Map<String, Object> KeyMapObjects(String json) {
        Map<String, Object> result = null;
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            result = gson.fromJson(json, type);
        } catch (Exception e) {
            result = new HashMap<String, Object>();
        }
        return result;
    }


}
