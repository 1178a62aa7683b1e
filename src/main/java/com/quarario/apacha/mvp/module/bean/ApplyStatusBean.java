/*
 * Plain Gson-mapped holder with no logic. Each JSON key fills the field of the same name. Keys the
 * server leaves out stay null for text fields and 0 for number fields, so callers must check
 * before use.
 */
package com.quarario.apacha.mvp.module.bean;

/**
 * Answer of sellers/apply_status: status = last completed step of the shop application (0 none),
 * done = whether that step is finished, plus the shop form as last submitted (same keys as
 * SumbitStroe). province/city/town are region ids as text.
 */
public class ApplyStatusBean {

    /**
     * Read together with done. For example, status 2 with done 1 means step 2 is finished, and
     * status 0 with done 0 means nothing has been started.
     */
    private int status;
    /**
     * Declared as an int so a numeric flag maps directly. Gson's boolean mapping would fail on a
     * JSON number.
     */
    private int done;
    private String floristname;
    private String mobile;
    private String province;
    private String city;
    private String town;
    private String florist_touchman;
    private String florist_im;
    private String address;
    /**
     * Declared as an int, so a fractional JSON value such as 2.5 makes Gson fail the whole parse
     * instead of rounding.
     */
    private int free_radius;
    private String docnum;
    /**
     * begintime and endtime are kept exactly as the server's text. Their format is not checked
     * here.
     */
    private String begintime;
    private String endtime;
    /**
     * The picture fields stay null when their key is absent, so check them before loading.
     */
    private String yy_pic;
    private String mt_pic;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDone() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public String getFloristname() {
        return floristname;
    }

    public void setFloristname(String floristname) {
        this.floristname = floristname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getFlorist_touchman() {
        return florist_touchman;
    }

    public void setFlorist_touchman(String florist_touchman) {
        this.florist_touchman = florist_touchman;
    }

    public String getFlorist_im() {
        return florist_im;
    }

    public void setFlorist_im(String florist_im) {
        this.florist_im = florist_im;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getFree_radius() {
        return free_radius;
    }

    public void setFree_radius(int free_radius) {
        this.free_radius = free_radius;
    }

    public String getDocnum() {
        return docnum;
    }

    public void setDocnum(String docnum) {
        this.docnum = docnum;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getYy_pic() {
        return yy_pic;
    }

    public void setYy_pic(String yy_pic) {
        this.yy_pic = yy_pic;
    }

    public String getMt_pic() {
        return mt_pic;
    }

    public void setMt_pic(String mt_pic) {
        this.mt_pic = mt_pic;
    }
}
