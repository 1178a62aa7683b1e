/*
 * Gson-mapped message row with no logic. add_time is in seconds, so multiply by 1000 before
 * building a java.util.Date; for example, 1500000000 becomes 1500000000000 ms.
 */
package com.quarario.apacha.mvp.module.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One message of message/. content is HTML, add_time epoch seconds; the JSON key "new" (0 =
 * unread) is a Java keyword, hence newX.
 */
public class MsgResult {

    private int msg_id;
    private String title;
    private String content;
    private long add_time;
    /**
     * Without this annotation Gson would look for a key named newX. It would then leave the field
     * at 0, and every message would read as unread.
     */
    @SerializedName("new")
    private int newX;

    public int getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public int getNewX() {
        return newX;
    }

    public void setNewX(int newX) {
        this.newX = newX;
    }
}
