/*
 * Shows short Toasty toasts in error, success, info, warning and normal styles, all passed through
 * setGravity so they appear in the centre of the screen.
 */
package com.quarario.apacha.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

public class ToastAppUtils {


    /**
     * 异常
     */
    public static void error(Context context, String text) {
        // The final true asks Toasty to show its icon for that style.
        setGravity(Toasty.error(context, text, Toast.LENGTH_SHORT, true)).show();
    }

    /**
     * 消息提示
     */
    public static void success(Context context, String text) {
        setGravity(Toasty.success(context, text, Toast.LENGTH_SHORT, true)).show();
    }

    /**
     * 信息提示
     */
    public static void info(Context context, String text) {
        setGravity(Toasty.info(context, text, Toast.LENGTH_SHORT, true)).show();
    }

    /**
     * 警告提示
     */
    public static void warning(Context context, String text) {
        setGravity(Toasty.warning(context, text, Toast.LENGTH_SHORT, true)).show();
    }

    /**
     * 普通提示
     */
    public static void normal(Context context, String text) {
        setGravity(Toasty.normal(context, text, Toast.LENGTH_SHORT)).show();
    }

    /**
     * 普通提示图片+文字
     */
    public static void normal(Context context, String text, Drawable icon){
        // Shows the plain style with the caller's icon in place of a built-in one.
        setGravity(Toasty.normal(context, text, Toast.LENGTH_SHORT, icon)).show();

    }


    /**
     * Changes the toast in place and returns the same object, so the caller can chain show().
     */
    private static Toast setGravity(Toast toast){
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

}
