/*
 * Writes chat login cache values to the private preferences file jchat_cached. Each call fetches
 * the preferences through MyApplication.appliction, so the application's onCreate must have run
 * first.
 */
package com.quarario.apacha.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarario.apacha.MyApplication;

/**
 * 聊天登录后缓存的密码和头像路径
 */
public class SharePreferenceManager {

    private static final String FILE_NAME = "jchat_cached";
    private static final String KEY_CACHED_PSW = "cached_psw";
    private static final String KEY_CACHED_AVATAR_PATH = "cached_avatar_path";

    private static SharedPreferences preferences() {
        return MyApplication.appliction.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setCachedPsw(String psw) {
        // apply saves in the background, while later reads of these preferences see the value at
        // once.
        preferences().edit().putString(KEY_CACHED_PSW, psw).apply();
    }

    /** path 为 null 时清除 */
    public static void setCachedAvatarPath(String path) {
        preferences().edit().putString(KEY_CACHED_AVATAR_PATH, path).apply();
    }
}
