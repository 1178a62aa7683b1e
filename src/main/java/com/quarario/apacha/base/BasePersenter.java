/*
 * Pairs a model and a view for one screen and collects that screen's RxJava subscriptions in a
 * single CompositeDisposable. attachView sets both and makes sure the container can accept new
 * subscriptions, and detachView cancels everything collected.
 */
package com.quarario.apacha.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter base: holds the module (model) and the screen (view) given by attachView, and every
 * request started through addSubscribe, so that detachView (the screen's onDestroy) cancels what
 * is still running and no answer reaches a destroyed screen.
 * Created by TUtil from the screen's type arguments, hence the public no-arg constructor.
 */
public class BasePersenter<M, V> {
    public M model;
    public V view;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BasePersenter() {
    }

    public void attachView(M model, V view) {
        this.model = model;
        this.view = view;
        // A disposed CompositeDisposable cannot be reused, so re-attaching after detachView starts
        // a fresh container.
        if (mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
    }

    /**
     * Cancels every request added so far; a request added after this is cancelled at once.
     */
    public void detachView() {
        // model and view stay set after this; only the subscriptions are cancelled.
        mCompositeDisposable.dispose();
    }

    /**
     * 添加请求，detachView 时统一取消
     */
    public void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }
}
