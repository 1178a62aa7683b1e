/*
 * Process-wide publish/subscribe channel: send() wraps a code and payload in Events and pushes it
 * into one shared subject, and each subscription made by the builder filters that stream by code.
 * The subject is serialized, so send() may be called from several threads, and as a PublishSubject
 * it delivers only events sent after a subscriber joins. Call setEvent and onNext before create();
 * create() ties the subscription to the provider's lifecycle and delivers on the main thread.
 */
package com.quarario.apacha.rxbus;

import com.trello.rxlifecycle.LifecycleProvider;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 应用内事件总线（RxJava 1）：send 按编号发出事件；with(界面).setEvent(编号).onNext(处理).create()
 * 在主线程接收该编号的事件，界面销毁时自动取消订阅
 */
public class RxBus {

    private static final Subject<Events<?>, Events<?>> BUS = new SerializedSubject<>(PublishSubject.<Events<?>>create());

    public static void send(int code, Object content) {
        BUS.onNext(new Events<>(code, content));
    }

    public static SubscriberBuilder with(LifecycleProvider<?> provider) {
        return new SubscriberBuilder(provider);
    }

    public static class SubscriberBuilder {
        private final LifecycleProvider<?> provider;
        /**
         * Stays 0 if setEvent is never called, so such a subscription receives code-0 events.
         */
        private int event;
        private Action1<Events<?>> onNext;

        private SubscriberBuilder(LifecycleProvider<?> provider) {
            this.provider = provider;
        }

        public SubscriberBuilder setEvent(int event) {
            this.event = event;
            return this;
        }

        public SubscriberBuilder onNext(Action1<Events<?>> action) {
            this.onNext = action;
            return this;
        }

        public Subscription create() {
            return BUS.filter(events -> events.getCode() == event)
                    .compose(provider.<Events<?>>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext);
        }
    }
}
