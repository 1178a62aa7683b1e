/*
 * Gson-mapped holder of a status code and message. A missing status reads as 0, which is neither 1
 * nor 2, so quitting is not allowed, and msg is then null.
 */
package com.quarario.apacha.mvp.module.bean;

/**
 * Answer of sellers/sponsion/apply_status/: status 1 or 2 allows quitting the deposit.
 */
public class RequestResult {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
