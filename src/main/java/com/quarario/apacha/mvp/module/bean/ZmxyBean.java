/*
 * Gson-mapped holder for both steps of the real-name check, with no logic. Each step fills only
 * its own keys, so the other step's fields stay 0, false or null.
 */
package com.quarario.apacha.mvp.module.bean;

/**
 * Answer of the real-name service: the start call gives code (1 = rejected, msg), biz_no and the
 * url to open; the return call gives success, passed and error_message.
 */
public class ZmxyBean {

    /**
     * Defaults to 0 when the key is missing, which is not the rejection value 1.
     */
    private int code;
    private String msg;
    private String biz_no;
    private String url;
    /**
     * success and passed default to false when absent, so a start answer read as a return answer
     * looks like a failure.
     */
    private boolean success;
    private boolean passed;
    private String error_message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBiz_no() {
        return biz_no;
    }

    public void setBiz_no(String biz_no) {
        this.biz_no = biz_no;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public String getError_message() {
        return error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }
}
