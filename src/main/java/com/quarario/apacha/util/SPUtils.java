/*
 * Stores and reads single values in the private preferences file 'huaji_apache', choosing the
 * typed SharedPreferences call from the simple class name of the value or default. Writer and
 * reader must agree on the type for a key: reading a key stored as a String with an Integer
 * default makes SharedPreferences throw ClassCastException.
 */
package com.quarario.apacha.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    //通过sharedPreferences 存入数据
    public static void putSharedPreferences(Context mContext, String key, Object value) {
        // A null value throws NullPointerException here. Types other than the five handled, such
        // as Double, fall through so nothing is stored, yet commit still runs.
        String type = value.getClass().getSimpleName();
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("huaji_apache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) value);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) value);
        }

        // commit writes to disk synchronously on the calling thread and returns whether it
        // succeeded; that result is dropped here.
        editor.commit();
    }

    //通过 sharedPreferences 读取数据
    public static Object getSharedPreferences(Context context, String key, Object defaultObject) {
        // The default's type picks the getter and is also what comes back when the key is missing;
        // for example, a default of 0 returns Integer 0. An unsupported default type returns null.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences("huaji_apache", Context.MODE_PRIVATE);
        if ("Integer".equals(type)) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if ("String".equals(type)) {
            return sharedPreferences.getString(key, (String) defaultObject);
        } else if ("Float".equals(type)) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    /**
     * Removes only the given key; all other entries in the file stay.
     */
    public static void clerUser(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("huaji_apache",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }
}
