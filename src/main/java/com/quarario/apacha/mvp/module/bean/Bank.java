/*
 * Gson-mapped bank entry with no logic. bank_logo holds the full text as sent, so the caller must
 * strip the path and extension to get the mipmap name; for example, a/b/abc.png gives abc.
 */
package com.quarario.apacha.mvp.module.bean;

/**
 * A bank of common/bank/. The file name in bank_logo (without path and extension) names the
 * mipmap shown for it.
 */
public class Bank {

    private int id;
    private String sname;
    private String bank_logo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getBank_logo() {
        return bank_logo;
    }

    public void setBank_logo(String bank_logo) {
        this.bank_logo = bank_logo;
    }
}
