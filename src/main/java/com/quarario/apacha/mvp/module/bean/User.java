/*
 * Login answer holder whose objectFromData parses JSON text with a new default Gson each time.
 */
package com.quarario.apacha.mvp.module.bean;

import com.google.gson.Gson;

/**
 * Login / register answer: {"token":"...","user":{...}}. The token is the raw JWT value, the
 * "JWT " prefix is added by RetrofitManager.getToken().
 */
public class User {

    private String token;
    private UserBean user;

    /**
     * Throws JsonSyntaxException on malformed JSON and returns null for a null argument.
     */
    public static User objectFromData(String str) {

        return new Gson().fromJson(str, User.class);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
