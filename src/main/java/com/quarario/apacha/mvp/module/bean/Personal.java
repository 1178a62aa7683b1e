/*
 * Member profile used both as the Gson target of the profile answer and as a greenDAO entity. Only
 * the fields set by the full constructor come from the database row. extend has to be set
 * separately.
 */
package com.quarario.apacha.mvp.module.bean;

/**
 * The signed-in member (members/{uniqueid}/info/). Also stored by greenDAO (PersonalDao): _id is
 * the local row key, id the server's user id. extend is not a column; AppDBUtils keeps it in its
 * own table (PersonalExendDao) and attaches it again on reading.
 */
public class Personal {

    /**
     * A boxed Long so it can be null. A null _id lets greenDAO assign a new row key on insert,
     * while a set value targets that existing row.
     */
    private Long _id;
    private int id;
    private String user_name;
    private String mobile_phone;
    private String portrait;
    private int gender;
    private String birthday;
    private String qq;
    private int store_id;
    /**
     * Not part of the full constructor, so an entity built from a database row has a null extend
     * until it is attached.
     */
    private PersonalExend extend;

    /**
     * Order used by PersonalDao.readEntity.
     */
    public Personal(Long _id, int id, String user_name, String mobile_phone, String portrait,
            int gender, String birthday, String qq, int store_id) {
        // Parameters are assigned in the order given. If two String parameters are swapped, the
        // code still compiles but stores values in the wrong fields.
        this._id = _id;
        this.id = id;
        this.user_name = user_name;
        this.mobile_phone = mobile_phone;
        this.portrait = portrait;
        this.gender = gender;
        this.birthday = birthday;
        this.qq = qq;
        this.store_id = store_id;
    }

    /**
     * No-argument constructor used by Gson, which then fills the fields directly.
     */
    public Personal() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * 0 / 1, as sent to members/base_edit/.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public PersonalExend getExtend() {
        return extend;
    }

    public void setExtend(PersonalExend extend) {
        this.extend = extend;
    }
}
