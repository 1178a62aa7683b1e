/*
 * Gson-mapped SMS answer with no logic. A missing status also reads as 0, the same as sent, so a
 * body without that key looks like success.
 */
package com.quarario.apacha.mvp.module.bean;

/**
 * Answer of the SMS gateway: status 0 = sent, result = the text to show.
 */
public class SendCode {

    private int status;
    private String result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
