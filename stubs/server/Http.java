// Stand-in of the app's REST backend, for running and testing the app here.
// Request parsing (query, form, JSON, multipart), routing helpers, errors and small utilities.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Http {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private Http() {
    }

    /** An error answered as HTTP 4xx with a small JSON object whose first value is the message. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject body = new JsonObject();

        ApiError(int status, String key, String msg, boolean asList) {
            super(msg);
            this.status = status;
            if (asList) {
                JsonArray a = new JsonArray();
                a.add(msg);
                body.add(key, a);
            } else {
                body.addProperty(key, msg);
            }
        }
    }

    static ApiError bad(String msg) {
        return new ApiError(400, "detail", msg, false);
    }

    static ApiError notFound(String msg) {
        return new ApiError(404, "detail", msg, false);
    }

    static ApiError forbidden(String msg) {
        return new ApiError(403, "detail", msg, false);
    }

    /** A non-JSON answer (media bytes, plain text, html). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Raw text(String type, String s) {
            return new Raw(200, type, s.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request: method, normalised path, parameters, body and the caller. */
    static final class Req {
        final String method;
        final String path;
        final String[] segs;
        final Map<String, String> query;
        final Map<String, String> form = new LinkedHashMap<>();
        final Headers headers;
        final Store store;
        JsonObject json;
        byte[] fileBytes;
        String fileType;
        final List<String> args = new ArrayList<>();
        boolean pathSeen;
        private Store.Account user;

        Req(String method, String rawPath, String rawQuery, Headers headers, byte[] body, Store store) {
            this.method = method;
            this.headers = headers;
            this.store = store;
            String p = decode(rawPath == null ? "" : rawPath).replaceAll("/+", "/");
            while (p.startsWith("/")) {
                p = p.substring(1);
            }
            while (p.endsWith("/")) {
                p = p.substring(0, p.length() - 1);
            }
            this.path = p;
            this.segs = p.isEmpty() ? new String[0] : p.split("/");
            this.query = parseForm(rawQuery);
            String type = headers.getFirst("Content-Type");
            type = type == null ? "" : type;
            if (body.length > 0) {
                if (type.startsWith("multipart/")) {
                    parseMultipart(type, body);
                } else if (type.contains("json")) {
                    JsonElement e;
                    try {
                        e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                    } catch (RuntimeException ex) {
                        throw bad("JSON格式错误");
                    }
                    if (e == null || !e.isJsonObject()) {
                        throw bad("请求体必须是JSON对象");
                    }
                    json = e.getAsJsonObject();
                } else {
                    form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
                }
            }
        }

        /** True when method and path match; "*" segments are captured into args. */
        boolean on(String m, String pattern) {
            String[] ps = pattern.split("/");
            if (ps.length != segs.length) {
                return false;
            }
            List<String> caught = new ArrayList<>();
            for (int i = 0; i < ps.length; i++) {
                if (ps[i].equals("*")) {
                    caught.add(segs[i]);
                } else if (!ps[i].equals(segs[i])) {
                    return false;
                }
            }
            pathSeen = true;
            if (!m.equals(method)) {
                return false;
            }
            args.clear();
            args.addAll(caught);
            return true;
        }

        String arg(int i) {
            return args.get(i);
        }

        /** Form field first, then query parameter; null when absent. */
        String p(String k) {
            String v = form.get(k);
            return v != null ? v : query.get(k);
        }

        String p(String k, String def) {
            String v = p(k);
            return v == null || v.isEmpty() ? def : v;
        }

        /** A required, non-empty parameter; else 400 {"k":["该字段是必填项。"]}. */
        String need(String k) {
            String v = p(k);
            if (v == null || v.trim().isEmpty()) {
                throw new ApiError(400, k, "该字段是必填项。", true);
            }
            return v.trim();
        }

        int intP(String k, int def) {
            String v = p(k);
            if (v == null || v.trim().isEmpty()) {
                return def;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, k, "请填写合法的整数值。", true);
            }
        }

        String host() {
            String h = headers.getFirst("Host");
            return h == null || h.isEmpty() ? "127.0.0.1" : h;
        }

        String baseUrl() {
            return "http://" + host();
        }

        /** The caller from "Authorization: JWT <token>"; else 401. */
        Store.Account user() {
            if (user == null) {
                String h = headers.getFirst("Authorization");
                Store.Account a = null;
                if (h != null && h.startsWith("JWT ")) {
                    a = store.tokens.get(h.substring(4).trim());
                }
                if (a == null) {
                    throw new ApiError(401, "detail", "身份认证信息未提供或已失效", false);
                }
                user = a;
            }
            return user;
        }

        private void parseMultipart(String type, byte[] body) {
            int bi = type.indexOf("boundary=");
            if (bi < 0) {
                throw bad("缺少multipart边界");
            }
            String boundary = type.substring(bi + 9).replace("\"", "").split(";")[0].trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delim, start);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataStart = headEnd + 4;
                int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
                byte[] data = new byte[dataEnd - dataStart];
                System.arraycopy(body, dataStart, data, 0, data.length);
                String name = null;
                String ctype = null;
                boolean isFile = false;
                for (String line : head.split("\r\n")) {
                    String low = line.toLowerCase();
                    if (low.startsWith("content-disposition:")) {
                        isFile = low.contains("filename=");
                        int ni = line.indexOf("name=\"");
                        if (ni >= 0) {
                            name = line.substring(ni + 6, line.indexOf('"', ni + 6));
                        }
                    } else if (low.startsWith("content-type:")) {
                        ctype = line.substring(13).trim();
                    }
                }
                if (isFile || ctype != null) {
                    if (fileBytes == null) {
                        fileBytes = data;
                        fileType = ctype;
                    }
                } else if (name != null) {
                    form.put(name, new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            m.put(k, v);
        }
        return m;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- results -------------------------------------------------------------------------

    /** ResultBean-shaped answer: {"result":1,"msg":...}. */
    static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.addProperty("msg", msg);
        return o;
    }

    /** DRF-style page: {"count","next","previous","results"}; page 1-based, size 10 unless page_size. */
    static JsonObject page(Req r, List<? extends JsonElement> items) {
        int size = r.intP("page_size", 10);
        int page = r.intP("page", 1);
        if (size < 1) {
            size = 10;
        }
        if (page < 1) {
            throw notFound("无效页面。");
        }
        int from = Math.min(items.size(), (page - 1) * size);
        int to = Math.min(items.size(), from + size);
        JsonArray results = new JsonArray();
        for (int i = from; i < to; i++) {
            results.add(items.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", items.size());
        o.addProperty("next", to < items.size() ? pageUrl(r, page + 1) : null);
        o.addProperty("previous", page > 1 && from > 0 ? pageUrl(r, page - 1) : null);
        o.add("results", results);
        return o;
    }

    private static String pageUrl(Req r, int page) {
        StringBuilder sb = new StringBuilder(r.baseUrl()).append('/').append(r.path).append("/?");
        Map<String, String> q = new LinkedHashMap<>(r.query);
        q.put("page", String.valueOf(page));
        boolean first = true;
        for (Map.Entry<String, String> e : q.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    // ---- money and time ------------------------------------------------------------------

    /** Yuan text ("12.5") to cents; 400 when not a number with at most 2 decimals. */
    static long cents(String yuan, String field) {
        try {
            BigDecimal d = new BigDecimal(yuan.trim());
            if (d.scale() > 2) {
                d = d.stripTrailingZeros();
            }
            if (d.scale() > 2) {
                throw bad(field + "最多两位小数");
            }
            return d.movePointRight(2).longValueExact();
        } catch (NumberFormatException | ArithmeticException | NullPointerException e) {
            throw bad(field + "格式不正确");
        }
    }

    static String yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    static long nowSec() {
        return System.currentTimeMillis() / 1000L;
    }

    static String fmt(String pattern, Date d) {
        return new SimpleDateFormat(pattern).format(d);
    }

    /** "yyyy-MM-ddTHH:mm:ss" of now. */
    static String isoNow() {
        return fmt("yyyy-MM-dd'T'HH:mm:ss", new Date());
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int integer(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** Keeps the items whose field k equals the query value, when that query parameter is sent. */
    static List<JsonObject> filterEq(Req r, List<JsonObject> in, String... keys) {
        List<JsonObject> out = new ArrayList<>(in);
        for (String k : keys) {
            String v = r.query.get(k);
            if (v == null || v.isEmpty()) {
                continue;
            }
            List<JsonObject> kept = new ArrayList<>();
            for (JsonObject o : out) {
                if (str(o, k).equals(v)) {
                    kept.add(o);
                }
            }
            out = kept;
        }
        return out;
    }
}
