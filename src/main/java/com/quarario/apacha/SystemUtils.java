/*
 * Reads the versionCode of this app's own package from PackageManager; the 0 fallback covers the
 * NameNotFoundException that the API declares.
 */
package com.quarario.apacha;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用自身的信息
 */
public class SystemUtils {

    /** 安装包的版本号（versionCode），取不到时为 0 */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
