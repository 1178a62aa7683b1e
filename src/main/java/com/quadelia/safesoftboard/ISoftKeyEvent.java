package com.quadelia.safesoftboard;

/**
 * ISoftKeyEvent.class
 * <p/>
 * 软键盘回调方法
 */

public interface ISoftKeyEvent {
    /**
     * 处理屏幕触碰
     */
    boolean handleKeyTouching(int x, int y, int eventType);

    /**
     * 处理手指离开屏幕
     */
    boolean handleTouchUp(int x, int y, int eventType);

    /**
     * 快速删除
     */
    void performQuickDelete();

    /**
     * 取消快速删除
     */
    void cancelQuickDelete();

}
