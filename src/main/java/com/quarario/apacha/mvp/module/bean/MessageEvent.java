/*
 * Pairs an int status code with an optional payload of any type T, so one event class can carry
 * different kinds of data.
 */
package com.quarario.apacha.mvp.module.bean;

public class MessageEvent<T> {
    private int msgStatus;
    private T obj;


    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public MessageEvent(int msgStatus, T obj) {
        this.msgStatus = msgStatus;
        this.obj = obj;
    }

    /**
     * With this constructor obj stays null, so code calling getObj must handle an event built
     * without a payload.
     */
    public MessageEvent(int msgStatus) {
        this.msgStatus = msgStatus;
    }


}
