/*
 * Keeps one shared loading dialog in a static field. A start call creates it on first use with the
 * given title and shows it if it is hidden. While it exists, later start calls reuse it and ignore
 * their title and context. stop dismisses it and clears the field, so the next start builds a new
 * one.
 */
package com.quarario.apacha.util;

import android.app.Dialog;
import android.content.Context;

import com.growingio.android.sdk.agent.VdsAgent;
import com.quarario.apacha.widget.LoadingDialog;

public class LoadDialogUtils {
    private static LoadingDialog mLoadingDialog;
    private static final int NUMBER = 1;
    private static final int VAULE = 0;
    private static final int EMPTY = -1;

    public static void startProgressDialog(Context context) {
        startProgressDialog(context,0, EMPTY, null);
    }

    public static void startProgressDialog(Context context, String msg) {
        startProgressDialog(context,0, VAULE, msg);
    }

    public static void startProgressDialog(Context context, int id) {
        startProgressDialog(context,id, NUMBER, null);
    }

    /**
     * MODE picks the title source: NUMBER uses the resource id, VAULE uses msg, and EMPTY leaves
     * the dialog's own default.
     */
    private static void startProgressDialog(Context context, int id, int MODE, String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(context);
            switch (MODE) {
                case NUMBER:
                    mLoadingDialog.setTitle(id);
                    break;
                case VAULE:
                    mLoadingDialog.setTitle(msg);
                    break;
            }
        }
        if (!mLoadingDialog.isShowing()) {
            if (mLoadingDialog instanceof Dialog) {
                VdsAgent.showDialog(mLoadingDialog);
            } else {
                mLoadingDialog.show();
            }

        }
    }

    public static void stopProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
