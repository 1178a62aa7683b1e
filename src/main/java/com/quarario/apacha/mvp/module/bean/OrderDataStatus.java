/*
 * Wraps one int order_status and is Serializable; the value is 0 until it is set.
 */
package com.quarario.apacha.mvp.module.bean;

import java.io.Serializable;

public class OrderDataStatus implements Serializable {
    private int order_status;

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }
}
