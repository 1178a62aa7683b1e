/*
 * View callbacks for showing an error with a status code and message, and for ending progress
 * display.
 */
package com.quarario.apacha.base;

public interface BaseView {

    /**
     * 显示错误信息
     * @param msg
     */
    void showErrorMsg(int reStatus,String msg);

    /**
     * 进度条消失
     */
    void onEndProgress();
}
