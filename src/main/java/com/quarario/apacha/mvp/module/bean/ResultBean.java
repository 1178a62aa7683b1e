/*
 * One loose answer type shared by several endpoints. Gson fills only the keys present, so unused
 * text fields stay null and result stays 0 when absent. Each caller must know which keys its
 * endpoint sends.
 */
package com.quarario.apacha.mvp.module.bean;

import com.google.gson.Gson;

/**
 * Common answer of the write endpoints. Which keys are filled depends on the endpoint: result/msg
 * (auth/checky_user/, most POSTs), data (the H5 cookie call, a JSON text), dealid/amount
 * (finance/wirein/).
 */
public class ResultBean {

    private int result;
    private String msg;
    private String data;
    private String dealid;
    private String amount;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDealid() {
        return dealid;
    }

    public void setDealid(String dealid) {
        this.dealid = dealid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * JSON of the filled keys (nulls left out), e.g. {"result":0,"dealid":"12","amount":"100.00"};
     * OrderPayActivity reads dealid and amount back out of it.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
