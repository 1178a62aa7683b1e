/*
 * Reads a single order_no string from JSON through Gson; every other key in the payload is
 * ignored.
 */
package com.quarario.apacha.mvp.module.bean;

import com.google.gson.Gson;

public class JpushMessage {
    private String order_no;

    public static JpushMessage objectFromData(String str) {
        return new Gson().fromJson(str, JpushMessage.class);
    }

    public String getOrder_no() {
        return this.order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
