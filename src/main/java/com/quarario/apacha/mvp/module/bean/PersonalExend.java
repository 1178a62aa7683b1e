/*
 * Holds one record of account values, built either field by field through setters or at once
 * through the thirteen-argument constructor. _id is a boxed Long that can be null, unlike the
 * primitive int fields. Money values are kept as Strings, and the class never parses them.
 */
package com.quarario.apacha.mvp.module.bean;

public class PersonalExend {

    /**
     * A boxed Long, so a null here can mean no id has been assigned. get_id passes that null
     * straight back to the caller.
     */
    private Long _id;
    private int uniqueid;
    private String userid;
    private int itype;
    /**
     * nmoney, nfrozenmoney and sponsion_money are all text; comparing or adding them needs parsing
     * first.
     */
    private String nmoney;
    private String spaypassword;
    private String nfrozenmoney;
    private int imobileflag;
    private String shortcut;
    private int ipic4;
    private String floristname;
    private int sponsion_flag;
    private String sponsion_money;

    /**
     * Arguments are positional and many share a type. Swapping two Strings such as nmoney and
     * nfrozenmoney, or two ints such as itype and ipic4, still compiles and silently stores the
     * values in the wrong fields.
     */
    public PersonalExend(Long _id, int uniqueid, String userid, int itype, String nmoney,
            String spaypassword, String nfrozenmoney, int imobileflag, String shortcut,
            int ipic4, String floristname, int sponsion_flag, String sponsion_money) {
        this._id = _id;
        this.uniqueid = uniqueid;
        this.userid = userid;
        this.itype = itype;
        this.nmoney = nmoney;
        this.spaypassword = spaypassword;
        this.nfrozenmoney = nfrozenmoney;
        this.imobileflag = imobileflag;
        this.shortcut = shortcut;
        this.ipic4 = ipic4;
        this.floristname = floristname;
        this.sponsion_flag = sponsion_flag;
        this.sponsion_money = sponsion_money;
    }

    /**
     * Leaves _id null, every int 0 and every String null, so the fields must be filled by setters
     * afterwards.
     */
    public PersonalExend() {
    }

    public int getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(int uniqueid) {
        this.uniqueid = uniqueid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    public String getNmoney() {
        return nmoney;
    }

    public void setNmoney(String nmoney) {
        this.nmoney = nmoney;
    }

    public String getSpaypassword() {
        return spaypassword;
    }

    public void setSpaypassword(String spaypassword) {
        this.spaypassword = spaypassword;
    }

    public String getNfrozenmoney() {
        return nfrozenmoney;
    }

    public void setNfrozenmoney(String nfrozenmoney) {
        this.nfrozenmoney = nfrozenmoney;
    }

    public int getImobileflag() {
        return imobileflag;
    }

    public void setImobileflag(int imobileflag) {
        this.imobileflag = imobileflag;
    }

    public String getShortcut() {
        return shortcut;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    public int getIpic4() {
        return ipic4;
    }

    public void setIpic4(int ipic4) {
        this.ipic4 = ipic4;
    }

    public String getFloristname() {
        return floristname;
    }

    public void setFloristname(String floristname) {
        this.floristname = floristname;
    }

    public int getSponsion_flag() {
        return sponsion_flag;
    }

    public void setSponsion_flag(int sponsion_flag) {
        this.sponsion_flag = sponsion_flag;
    }

    public String getSponsion_money() {
        return sponsion_money;
    }

    public void setSponsion_money(String sponsion_money) {
        this.sponsion_money = sponsion_money;
    }

    /**
     * May return null. Unboxing the result straight into a long throws NullPointerException.
     */
    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
