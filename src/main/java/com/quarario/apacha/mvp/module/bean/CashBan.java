/*
 * Gson-mapped withdrawal answer with no logic. Absent keys read as 0.0. Both values are doubles,
 * so sums such as 0.1 + 0.2 give 0.30000000000000004 and need rounding before display.
 */
package com.quarario.apacha.mvp.module.bean;

/**
 * Answer of a withdrawal (finance/wireout/): pass_money = balance before, amount = withdrawn.
 */
public class CashBan {

    private double pass_money;
    private double amount;

    public double getPass_money() {
        return pass_money;
    }

    public void setPass_money(double pass_money) {
        this.pass_money = pass_money;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
