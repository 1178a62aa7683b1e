/*
 * Keeps the logged-in user in the private preferences file hj_user. init must run first, since
 * every other method uses the static sp it sets. Each setter writes one key with apply, which
 * saves in the background while later reads in this process see the new value at once.
 */
package com.quarario.apacha;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 首页版本保存的登录用户：用户名、密码、令牌和用户类型（Buyer 采购商 / 其他为供应商）
 */
public class SPUtils {

    private static final String FILE_NAME = "hj_user";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_USER_TOKEN = "userToken";
    private static final String KEY_USER_TYPE = "userType";

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** 保存的用户；没有令牌（未登录或已退出）时为 null */
    public static UserInfo getUserInfo() {
        // The token alone decides the login state: a missing or empty token yields null even if a
        // user type is stored.
        String token = sp.getString(KEY_USER_TOKEN, "");
        if (token.isEmpty()) {
            return null;
        }
        // UserInfo carries only type and token; the username and password stay in the file.
        return new UserInfo(sp.getString(KEY_USER_TYPE, ""), token);
    }

    public static void setUsername(String username) {
        sp.edit().putString(KEY_USERNAME, username).apply();
    }

    public static void setPassword(String password) {
        sp.edit().putString(KEY_PASSWORD, password).apply();
    }

    public static void setUserToken(String userToken) {
        sp.edit().putString(KEY_USER_TOKEN, userToken).apply();
    }

    /** 登录用户：类型和访问网页用的令牌 */
    public static class UserInfo {
        private final String userType;
        private final String userToken;

        public UserInfo(String userType, String userToken) {
            this.userType = userType;
            this.userToken = userToken;
        }

        public String getUserType() {
            return userType;
        }

        public String getUserToken() {
            return userToken;
        }
    }
}
