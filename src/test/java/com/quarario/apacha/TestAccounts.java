/*
 * Drives account setup for the app's tests over plain HTTP against the BackendServer. register
 * asks for a code, reads it back with lastCode from the server's record of sent messages, then
 * posts the registration. storeLogin writes the token and user to shared preferences and saves the
 * member info, which it fetches with that token. Every request goes through call, which turns
 * error statuses and I/O failures into AssertionErrors; form builds the URL-encoded bodies it
 * sends.
 */
package com.quarario.apacha;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.quarario.apacha.mvp.module.bean.Personal;
import com.quarario.apacha.mvp.module.bean.User;
import com.quarario.apacha.util.JosnUtils;
import com.quarario.apacha.util.MD5;
import com.quarario.apacha.util.SPUtils;
import com.quatebex.greendao.gen.AppDBUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;

/**
 * Accounts for tests: made through the backend stand-in's own HTTP calls (as the app's register
 * screen makes them), and a login stored the way LoginActivity stores it.
 */
public final class TestAccounts {

    private TestAccounts() {
    }

    /** Registers phone/password through auth/code and auth/register; answers the User JSON. */
    public static User register(BackendServer server, String phone, String password) {
        // One timestamp read feeds both the time field and the hash, so the two always agree; the
        // token is the MD5 of phone, time and a fixed suffix joined with "|".
        long time = System.currentTimeMillis();
        call(server, "POST", "/auth/code/", null, form("mobile", phone, "msg_type", "1", "send_type", "msg",
                "time", String.valueOf(time), "token", MD5.getMD5(phone + "|" + time + "|YOUR_TOKEN_SALT")));
        // The code is read from the server's record of sent messages rather than typed in; the
        // account's username becomes "hj_" followed by the phone.
        String code = lastCode(server, phone);
        return User.objectFromData(call(server, "POST", "/auth/register/", null,
                form("username", "hj_" + phone, "password", password, "mobile", phone, "code", code)));
    }

    /** The newest code the stand-in sent to this phone. */
    public static String lastCode(BackendServer server, String phone) {
        // Relies on the list being ordered newest first, so index 0 is the latest code; an empty
        // list makes get(0) throw and the test fails.
        JsonArray sent = new JsonParser().parse(call(server, "GET", "/admin/sms/?mobile=" + phone, null, null))
                .getAsJsonArray();
        return sent.get(0).getAsJsonObject().get("code").getAsString();
    }

    /** Stores the login as LoginActivity.saveUser does, and the user's data as MainActivity.personal does. */
    public static void storeLogin(Context context, BackendServer server, User user) {
        SPUtils.putSharedPreferences(context, "sp_token", user.getToken());
        SPUtils.putSharedPreferences(context, "sp_user", JosnUtils.tojson(user.getUser()));
        // The member-info endpoint is called with the fresh token; the answer goes to the local
        // database, so the app can start with the member data already stored.
        Personal personal = JosnUtils.getClass(call(server, "GET",
                "/members/" + user.getUser().getId() + "/info/", user.getToken(), null), Personal.class);
        AppDBUtils.savePersonal(personal);
    }

    /**
     * A plain HTTP call to the stand-in; token may be null; a form starting with "{" is sent as
     * JSON. Fails the test on an error status.
     */
    public static String call(BackendServer server, String method, String path, String token, String form) {
        try {
            // The base URL and the path are simply concatenated, so a path starts with "/" and may
            // carry its own query string.
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                // The header uses the JWT scheme and is only sent when a token is given; the admin
                // routes are called without one.
                c.setRequestProperty("Authorization", "JWT " + token);
            }
            if (form != null) {
                c.setDoOutput(true);
                // Only the first character decides: a body such as {"a":1} is sent as JSON, while
                // "a=1&b=2" is sent as a URL-encoded form.
                c.setRequestProperty("Content-Type", form.startsWith("{") ? "application/json; charset=UTF-8"
                        : "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getResponseCode sends the request and waits for the answer; from 400 on, the body
            // comes from the error stream, which may be null, in which case the loop is skipped
            // and the text is empty.
            int status = c.getResponseCode();
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            String text = body.toString("UTF-8");
            if (status >= 400) {
                // The message holds method, path, status and body, so a caller that expects a
                // refusal can catch the error and look for the status, as the password-reset test
                // does with 400.
                throw new AssertionError(method + " " + path + " answered " + status + ": " + text);
            }
            return text;
        } catch (java.io.IOException e) {
            // I/O failures, such as a server that was stopped, also surface as AssertionErrors, so
            // a test only ever sees one kind of failure.
            throw new AssertionError(e);
        }
    }

    /** Form body from key/value pairs. */
    public static String form(String... pairs) {
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException.
        // The LinkedHashMap keeps insertion order, and a repeated key keeps its first position but
        // takes the later value.
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are both URL-encoded as UTF-8, so form("a", "1", "b", "x y")
                // gives "a=1&b=x+y".
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform, so this branch only exists to
            // satisfy the checked exception.
            throw new AssertionError(e);
        }
        return sb.toString();
    }
}
