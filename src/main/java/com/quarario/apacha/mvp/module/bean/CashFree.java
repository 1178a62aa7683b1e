/*
 * Holds one record that Gson builds from JSON through objectFromData. Apart from that method, the
 * class is only getters and setters. All times, and the uniqueid, are held as int, so JSON values
 * for them must be whole numbers within int range or Gson throws while parsing.
 */
package com.quarario.apacha.mvp.module.bean;

import com.google.gson.Gson;

public class CashFree {
    private int add_time;
    private int add_type;
    private String code;
    private int dead_status;
    /**
     * dead_time sits beside add_time and expiry_time, and all three are read as plain ints; a
     * missing key leaves 0.
     */
    private int dead_time;
    private int expiry_time;
    private String floristname;
    private int id;
    private String remarks;
    /**
     * uniqueid is an int here, while AuthName keeps it as a String. A JSON string that is not a
     * number fails to parse into this field.
     */
    private int uniqueid;
    private String userid;

    /**
     * Null or empty input returns null, and unknown JSON keys are skipped.
     */
    public static CashFree objectFromData(String str) {
        return new Gson().fromJson(str, CashFree.class);
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getUniqueid() {
        return this.uniqueid;
    }

    public void setUniqueid(int uniqueid) {
        this.uniqueid = uniqueid;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFloristname() {
        return this.floristname;
    }

    public void setFloristname(String floristname) {
        this.floristname = floristname;
    }

    public int getAdd_time() {
        return this.add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getAdd_type() {
        return this.add_type;
    }

    public void setAdd_type(int add_type) {
        this.add_type = add_type;
    }

    public int getExpiry_time() {
        return this.expiry_time;
    }

    public void setExpiry_time(int expiry_time) {
        this.expiry_time = expiry_time;
    }

    public int getDead_time() {
        return this.dead_time;
    }

    public void setDead_time(int dead_time) {
        this.dead_time = dead_time;
    }

    public int getDead_status() {
        return this.dead_status;
    }

    public void setDead_status(int dead_status) {
        this.dead_status = dead_status;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
