// 芝麻认证（支付宝）SDK 的替身：支付宝是外部服务，这里没有它的 SDK；
// doVerify 只用 ACTION_VIEW 打开服务器给的认证地址。
package com.quarario.apacha.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 芝麻认证
 */
public class AlipayZhiMaUtils {

    /**
     * 打开认证地址
     */
    public static void doVerify(Context context, String url) {
        // A null context or an empty url does nothing.
        if (context == null || StringUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If no app can open the url, the exception is logged and swallowed, so the caller gets no
        // signal.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
