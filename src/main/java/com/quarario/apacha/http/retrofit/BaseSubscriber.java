/*
 * Forwards each item of an RxJava stream to an IResultListener and reports the end of the stream
 * to a BaseView. On completion it calls onEndProgress. On error it also calls showErrorMsg with
 * the stored status and the message from RxException.accept. A null listener or view means its
 * calls are skipped.
 */
package com.quarario.apacha.http.retrofit;

import com.quarario.apacha.base.BaseView;
import com.quarario.apacha.base.IResultListener;

import io.reactivex.subscribers.DisposableSubscriber;

public class BaseSubscriber<T> extends DisposableSubscriber<T> {
    private IResultListener<T> resultData;
    private BaseView view;
    /**
     * Status code handed to showErrorMsg on failure; the two-argument constructor sets it to 1000.
     */
    private int status;

    public BaseSubscriber(IResultListener<T> resultData, BaseView view) {
        this.resultData = resultData;
        this.view = view;
        this.status = 1000;
    }

    public BaseSubscriber(IResultListener<T> resultData, BaseView view, int status) {
        this.resultData = resultData;
        this.view = view;
        this.status = status;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onNext(T t) {
        if (resultData != null) {
            resultData.onResult(t);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (this.isDisposed()) {
            this.dispose();
        }
        if (view != null) {
            view.onEndProgress();
            view.showErrorMsg(status, RxException.accept(t));
        }
    }

    @Override
    public void onComplete() {
        if (this.isDisposed()) {
            this.dispose();
        }
        if (view != null) {
            view.onEndProgress();
        }
    }
}
