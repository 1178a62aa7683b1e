/*
 * Holds two int counters that stay 0 until Gson or the setters fill them.
 */
package com.quarario.apacha.mvp.module.bean;

/**
 * 订单数量
 */

public class NumberOrder {

    /**
     * peisong : 0
     * queren : 0
     */

    private int peisong;
    private int queren;

    public int getPeisong() {
        return peisong;
    }

    public void setPeisong(int peisong) {
        this.peisong = peisong;
    }

    public int getQueren() {
        return queren;
    }

    public void setQueren(int queren) {
        this.queren = queren;
    }
}
