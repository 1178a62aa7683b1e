/*
 * Shows long toasts through the Application stored by init, keeping at most one on screen; init
 * must be called before either showToast overload, since app is dereferenced unchecked.
 */
package com.quarario.apacha;

import android.app.Application;
import android.support.annotation.StringRes;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class AppToast {
    private static Toast mToast;
    private static WeakReference<Application> app;

    public static void init(Application application) {
        app = new WeakReference<>(application);
    }

    public static void showToast(String toastString) {
        // Cancelling the old toast first means rapid calls replace the message instead of queueing
        // several.
        if (null != mToast) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(app.get(), toastString, Toast.LENGTH_LONG);
        mToast.show();
    }

    public static void showToast(@StringRes int toastString) {
        if (null != mToast) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(app.get(), toastString, Toast.LENGTH_LONG);
        mToast.show();
    }
}
