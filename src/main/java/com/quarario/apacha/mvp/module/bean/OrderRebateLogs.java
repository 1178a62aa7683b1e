/*
 * Describes one rebate entry. Order holds a list of these in rebate_logs, and because Order is
 * Serializable, this class must be too for that list to serialize. The amount is text, not a
 * number.
 */
package com.quarario.apacha.mvp.module.bean;

import java.io.Serializable;

public class OrderRebateLogs implements Serializable {
    private String attach_info;
    private String attach_pic;
    /**
     * amount is a String, so a JSON number arrives as its text form and must be parsed before any
     * sum.
     */
    private String amount;
    private String reason;
    /**
     * uniqueid is a long here, an int in CashFree and a String in AuthName. Values moved between
     * these classes need converting.
     */
    private long uniqueid;
    private String userid;
    private String sfrom;
    /**
     * istatus is an int code that defaults to 0 when the JSON lacks it.
     */
    private int istatus;
    private String datetime;

    public String getAttach_info() {
        return attach_info;
    }

    public void setAttach_info(String attach_info) {
        this.attach_info = attach_info;
    }

    public String getAttach_pic() {
        return attach_pic;
    }

    public void setAttach_pic(String attach_pic) {
        this.attach_pic = attach_pic;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getUniqueid() {
        return this.uniqueid;
    }

    public void setUniqueid(long uniqueid) {
        this.uniqueid = uniqueid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSfrom() {
        return sfrom;
    }

    public void setSfrom(String sfrom) {
        this.sfrom = sfrom;
    }

    public int getIstatus() {
        return istatus;
    }

    public void setIstatus(int istatus) {
        this.istatus = istatus;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
