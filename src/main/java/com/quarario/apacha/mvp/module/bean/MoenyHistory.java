/*
 * Gson-mapped row shared by the recharge and withdrawal lists, with no logic of its own. amount
 * stays as the text sent, so it must be parsed before any arithmetic.
 */
package com.quarario.apacha.mvp.module.bean;

/**
 * One recharge (finance/wirein/) or withdrawal (finance/wireout/). date is ISO text
 * ("yyyy-MM-ddT..."); istatus 0 applied, 1 done, 2/3 failed. tag is not sent by the server:
 * MoenyHistoryFragment sets it to the month header the row is grouped under.
 */
public class MoenyHistory {

    private int id;
    /**
     * The text starts with yyyy-MM, so its first seven characters give the year and month a month
     * header needs.
     */
    private String date;
    /**
     * Values 2 and 3 both mean failed. Any value outside 0..3 matches none of the listed states.
     */
    private int istatus;
    private String amount;
    private String bankaccountname;
    private String bankaccountnumber;
    private String channel_id;
    /**
     * Null right after parsing, and stays null until the grouping code assigns it.
     */
    private String tag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIstatus() {
        return istatus;
    }

    public void setIstatus(int istatus) {
        this.istatus = istatus;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
