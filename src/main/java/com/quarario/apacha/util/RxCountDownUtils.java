/*
 * Drives a per-second countdown on a TextView: timer emits the remaining seconds, and counDown
 * disables the view, writes each value with a suffix and reports completion or error through a
 * callback.
 */
package com.quarario.apacha.util;

import android.widget.TextView;

import com.quarario.apacha.base.IResultListener;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 *
 * #desc: 验证码倒计时 辅助工具类
 */

public class RxCountDownUtils {
    /**
     * 倒计时 具体操作
     *
     * @param time
     * @return
     */
    private static Flowable<Integer> timer(int time) {
        // interval emits 0, 1, 2 and so on, starting at once; mapping each tick to time minus the
        // tick and taking time + 1 items yields time down to 0. For example, 60 gives 61 values
        // over about 60 seconds, then completes.
        return Flowable.interval(0, 1, TimeUnit.SECONDS)
                       .compose(RxSchedulers.io_main())
                       .map(aLong -> time - aLong.intValue())
                       .take(time + 1);
    }

    /**
     * 倒计时
     *
     * @param time
     * @param btn
     * @return
     */
    public static Disposable counDown(int time, final TextView btn, String tint, IResultListener<Boolean> callBack) {
        // The view is disabled on subscribe and is not re-enabled here; the callback gets true on
        // completion and false on error. Disposing the returned Disposable stops the ticks without
        // calling back.
        return timer(time).doOnSubscribe(subscription -> {
            btn.setEnabled(false);
        }).subscribe(integer -> {
            btn.setText(integer + tint);// 实时统计倒计时
        }, throwable -> {
            callBack.onResult(false);
        }, () -> {
            callBack.onResult(true);
        });
    }



}
