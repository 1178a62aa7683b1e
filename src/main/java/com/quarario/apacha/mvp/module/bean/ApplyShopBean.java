/*
 * Gson holder carrying only the review flag of a shop application. An absent key leaves iconfirm
 * at 0, so a missing flag reads as waiting for review.
 */
package com.quarario.apacha.mvp.module.bean;

/**
 * One shop application (sellers/apply/). iconfirm 0 = waiting for review.
 */
public class ApplyShopBean {

    private int iconfirm;

    public ApplyShopBean() {
    }

    public int getIconfirm() {
        return iconfirm;
    }

    public void setIconfirm(int iconfirm) {
        this.iconfirm = iconfirm;
    }
}
