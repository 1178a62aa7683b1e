/*
 * Gson-mapped bank card with no logic. It is Serializable so a card can be passed with Java
 * serialization, for example as an Intent extra. That only works while every field stays
 * serializable, as the ints and Strings here are.
 */
package com.quarario.apacha.mvp.module.bean;

import java.io.Serializable;

/**
 * One of the user's bank cards (members/card/): the fields posted by AddBankActivity plus the
 * server's id. bankid is the id of the Bank, as text.
 */
public class MyBank implements Serializable {

    /**
     * Server-assigned id, which reads as 0 whenever the key is absent.
     */
    private int id;
    /**
     * Text, even though it holds a Bank id. Compare it with String.valueOf(bank.getId()) and
     * equals: "3" matches id 3, but comparing with == does not.
     */
    private String bankid;
    private String bankaccountname;
    /**
     * Kept as text so leading zeros survive and long card numbers do not overflow; a 19-digit
     * number is far beyond the int range.
     */
    private String bankaccountnumber;
    private String bankaccounttype;
    private String cardname;
    private String province;
    private String city;
    private String kaihuhang;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBankid() {
        return bankid;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public String getBankaccountname() {
        return bankaccountname;
    }

    public void setBankaccountname(String bankaccountname) {
        this.bankaccountname = bankaccountname;
    }

    public String getBankaccountnumber() {
        return bankaccountnumber;
    }

    public void setBankaccountnumber(String bankaccountnumber) {
        this.bankaccountnumber = bankaccountnumber;
    }

    public String getBankaccounttype() {
        return bankaccounttype;
    }

    public void setBankaccounttype(String bankaccounttype) {
        this.bankaccounttype = bankaccounttype;
    }

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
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

    public String getKaihuhang() {
        return kaihuhang;
    }

    public void setKaihuhang(String kaihuhang) {
        this.kaihuhang = kaihuhang;
    }
}
