package com.quarario.apacha.network;

/**
 *  后台进度对话框
 */

public interface ProgressCancelListener {
    /**
     * 取消后台进度对话框
     */
    void onCancelProgress();
}
