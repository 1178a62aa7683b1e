/*
 * Plain record that Gson decodes from a JSON object through objectFromData by matching keys to its
 * eight field names; the getters and setters only read and write those fields.
 */
package com.quarario.apacha.mvp.module.bean;

import com.google.gson.Gson;

public class SignInfo {

    private int id;
    /**
     * Declared long while the other numeric fields are int, so a JSON number here can exceed the
     * int range without Gson failing to decode it.
     */
    private long order_no;
    private int uniqueid;
    private String picname;
    private String oldname;
    private int type;
    private String signname;
    private int signtype;

    public static SignInfo objectFromData(String str) {

        return new Gson().fromJson(str, SignInfo.class);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getOrder_no() {
        return order_no;
    }

    public void setOrder_no(long order_no) {
        this.order_no = order_no;
    }

    public int getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(int uniqueid) {
        this.uniqueid = uniqueid;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getOldname() {
        return oldname;
    }

    public void setOldname(String oldname) {
        this.oldname = oldname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSignname() {
        return signname;
    }

    public void setSignname(String signname) {
        this.signname = signname;
    }

    public int getSigntype() {
        return signtype;
    }

    public void setSigntype(int signtype) {
        this.signtype = signtype;
    }
}
