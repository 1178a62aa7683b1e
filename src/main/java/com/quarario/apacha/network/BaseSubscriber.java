/*
 * RxJava subscriber base that leaves onNext to subclasses, ignores completion and turns errors
 * into user feedback.
 */
package com.quarario.apacha.network;

import com.quarario.apacha.AppToast;

import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * 简单的订阅者封装
 */

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    /**
     * Notifies the Subscriber that the {@link Observable} has finished sending push-based notifications.
     * <p>
     * The {@link Observable} will not call this method if it calls {@link #onError}.
     */
    @Override
    public void onCompleted() {

    }

    /**
     * Notifies the Subscriber that the {@link Observable} has experienced an error condition.
     * <p>
     * If the {@link Observable} calls this method, it will not thereafter call {@link #onNext} or
     * {@link #onCompleted}.
     *
     * @param e the exception encountered by the Observable
     */
    @Override
    public void onError(Throwable e) {
        // Checked in order with an early return, so each error gets one handling: a failed host
        // lookup shows a fixed toast, an HttpException goes to ErrorManager.parseError, and
        // anything else is only printed; a subclass overriding onError must call super to keep
        // this.
        if (e instanceof java.net.UnknownHostException) {
            //网络
            AppToast.showToast("网络错误");
            return;
        }if (e instanceof HttpException){
            //此处为其他错误的具体解析
            ErrorManager.parseError((HttpException) e);
            return;
        }

        e.printStackTrace();
    }

}
