/*
 * Single-field Gson holder. A missing status key also reads as 0, the same value as sent.
 */
package com.quarario.apacha.mvp.module.bean;

/**
 * Answer of auth/code/: status 0 = the code was sent.
 */
public class CodeBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
