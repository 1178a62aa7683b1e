/*
 * Immutable pair of an integer event code and a payload of any type; RxBus subscriptions select
 * events by the code.
 */
package com.quarario.apacha.rxbus;

/**
 * RxBus 上的事件：事件编号和附带的内容
 */
public class Events<T> {
    private final int code;
    private final T content;

    public Events(int code, T content) {
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public T getContent() {
        return content;
    }
}
