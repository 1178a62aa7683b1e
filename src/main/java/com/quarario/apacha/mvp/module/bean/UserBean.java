/*
 * Account holder that Gson fills from either the query_user answer or the login answer. Each
 * answer uses a different key for the name, so read whichever of username and user_name is
 * non-null.
 */
package com.quarario.apacha.mvp.module.bean;

import com.google.gson.Gson;

/**
 * The account itself. query_user fills username, login fills user_name; store_id is 0 while the
 * user has no shop.
 */
public class UserBean {

    private int id;
    private String username;
    private String user_name;
    private String mobile_phone;
    /**
     * 0 means no shop, so a missing key also reads as no shop.
     */
    private int store_id;

    /**
     * Parses with a new default Gson. Malformed text throws JsonSyntaxException, and a null
     * argument returns null.
     */
    public static UserBean objectFromData(String str) {

        return new Gson().fromJson(str, UserBean.class);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }
}
