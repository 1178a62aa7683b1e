/*
 * Holds five money amounts as doubles, filled from a JSON string by objectFromData.
 */
package com.quarario.apacha.mvp.module.bean;

import com.google.gson.Gson;

public class UnJiesuan {

    /**
     * The amounts are doubles, so arithmetic on them carries binary rounding; for example, 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    private double deposit;
    private double nmoney;
    private double last_7_days;
    private double transferred_money;
    private double pending_settlement;

    /**
     * Gson fills each field whose name exactly matches a JSON key, such as last_7_days, and a
     * missing key leaves 0.0. A null or empty input returns null, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static UnJiesuan objectFromData(String str) {

        return new Gson().fromJson(str, UnJiesuan.class);
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public double getNmoney() {
        return nmoney;
    }

    public void setNmoney(double nmoney) {
        this.nmoney = nmoney;
    }

    public double getLast_7_days() {
        return last_7_days;
    }

    public void setLast_7_days(double last_7_days) {
        this.last_7_days = last_7_days;
    }

    public double getTransferred_money() {
        return transferred_money;
    }

    public void setTransferred_money(double transferred_money) {
        this.transferred_money = transferred_money;
    }

    public double getPending_settlement() {
        return pending_settlement;
    }

    public void setPending_settlement(double pending_settlement) {
        this.pending_settlement = pending_settlement;
    }
}
