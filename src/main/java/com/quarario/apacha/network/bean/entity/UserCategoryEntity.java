/*
 * Same shape as BankEntity: a varCode and varName pair whose accessors only store and return the
 * values.
 */
package com.quarario.apacha.network.bean.entity;

public class UserCategoryEntity {

    private String varCode;
    private String varName;

    public String getVarCode() {
        return varCode;
    }

    public void setVarCode(String varCode) {
        this.varCode = varCode;
    }

    public String getVarName() {
        return varName;
    }

    public void setVarName(String varName) {
        this.varName = varName;
    }
}
