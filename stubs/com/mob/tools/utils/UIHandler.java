// Stand-in for MobTools (com.mob.tools), part of ShareSDK: not served by the Maven registry. Runs a
// message callback on the main thread.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;

public class UIHandler {
    /** Delivers message `what` to callback on the main thread; false if it could not be queued. */
    public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(what);
    }
}
