/*
 * Holds three int counters, wait_send, had_sign and backing, each 0 until set. The class has no
 * JSON helper of its own and is not Serializable.
 */
package com.quarario.apacha.mvp.module.bean;

public class OrderNumberBean {
    private int wait_send;
    private int had_sign;
    private int backing;

    public int getWait_send() {
        return wait_send;
    }

    public void setWait_send(int wait_send) {
        this.wait_send = wait_send;
    }

    public int getHad_sign() {
        return had_sign;
    }

    public void setHad_sign(int had_sign) {
        this.had_sign = had_sign;
    }

    public int getBacking() {
        return backing;
    }

    public void setBacking(int backing) {
        this.backing = backing;
    }
}
