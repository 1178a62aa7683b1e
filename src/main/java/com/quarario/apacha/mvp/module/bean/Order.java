/*
 * Holds one order, built from JSON by Gson through objectFromData and Serializable so it can be
 * stored or passed whole. It nests lists of OrderProducts and OrderRebateLogs. getDeadlineMonth
 * and getDeadlineDay work out month and day text from the deadline string. Every other method is a
 * plain accessor.
 */
package com.quarario.apacha.mvp.module.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {


    /**
     * id : 0
     * order_no : 12465
     * source : 来源
     * test : 0
     * order_type : 订单类型
     * deadline : 线下截止时间
     * status : 状态
     * addon_price : 附加金额
     * payment_price : 实付金额
     * to_florist_uid : 接单花店 UID
     * to_florist_name : 接单花店名称
     * recv_name : 收货人姓名
     * recv_gender : 收货人性别
     * recv_country : 收货人国别
     * recv_province : 收货人省份
     * recv_city : 收货人城市
     * recv_town : 收货人区县
     * recv_address : 收货人详细地址
     * recv_mobile : 收货人手机号
     * back_money : 返现金额
     */

    private String recv_name = "";
    /**
     * recv_name and recv_address start as "" so that a JSON payload without those keys leaves
     * empty text instead of null. An explicit JSON null still replaces the default.
     */
    private String recv_address = "";
    private int id;
    /**
     * order_no is a long, so numbers beyond int range parse; a value such as 12465 fits either
     * way.
     */
    private long order_no;
    private String source;
    private int order_type;
    private int test;
    private String deadline;
    private int status;
    /**
     * Prices are kept as text. Gson stores a JSON number here as its string form, so any
     * arithmetic needs parsing by the caller.
     */
    private String addon_price;
    private String payment_price;
    private int to_florist_uid;
    private String to_florist_name;
    private int recv_gender;
    private String recv_country;
    private String recv_province;
    private String recv_city;
    private String recv_town;
    private String recv_mobile;
    private String back_money;
    private int itype;
    private String order_price;
    /**
     * details is null, not an empty list, when the JSON has no such key.
     */
    private List<OrderProducts> details;
    private int rebated;
    private String datetime;
    private int stype;
    /**
     * formated_deadline is a separate value from deadline; the month and day helpers below read
     * only deadline.
     */
    private String formated_deadline;
    private String hj_order_no;
    /**
     * rebate_logs is null when the key is absent. It is part of the serialized state, so its
     * elements must be Serializable too.
     */
    private List<OrderRebateLogs> rebate_logs;

    public List<OrderRebateLogs> getRebate_logs() {
        return rebate_logs;
    }

    public void setRebate_logs(List<OrderRebateLogs> rebate_logs) {
        this.rebate_logs = rebate_logs;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getRebated() {
        return rebated;
    }

    public void setRebated(int rebated) {
        this.rebated = rebated;
    }

    public String getFormated_deadline() {
        return formated_deadline;
    }

    public int getStype() {
        return stype;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    public void setFormated_deadline(String formated_deadline) {
        this.formated_deadline = formated_deadline;
    }

    public String getHj_order_no() {
        return hj_order_no;
    }

    public void setHj_order_no(String hj_order_no) {
        this.hj_order_no = hj_order_no;
    }

    /**
     * Null or empty input yields null, and unknown keys are skipped.
     */
    public static Order objectFromData(String str) {
        return new Gson().fromJson(str, Order.class);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getOrder_no() {
        return order_no;
    }

    public void setOrder_no(long order_no) {
        this.order_no = order_no;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public int getTest() {
        return test;
    }

    public void setTest(int test) {
        this.test = test;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    /**
     * Takes the text before the first "T" and splits it on "-", returning the second piece as
     * written. For "yyyy-MM-ddTHH:mm" this gives the "MM" piece, keeping any leading zero, as in
     * "03" rather than "3".
     */
    public String getDeadlineMonth() {
        // TextUtils.isEmpty covers both null and "". The fallback "1" is returned in place of a
        // month, never null.
        if (TextUtils.isEmpty(deadline)) return "1";
        String date = deadline.split("T")[0];
        String[] parts = date.split("-");
        // A deadline without at least one "-", such as "12:00", gives only one piece and falls
        // back to "1".
        if (parts.length < 2) return "1";
        return parts[1];
    }

    /**
     * Uses the same split as getDeadlineMonth but returns the third piece.
     */
    public String getDeadlineDay() {
        if (TextUtils.isEmpty(deadline)) return "1";
        String date = deadline.split("T")[0];
        String[] parts = date.split("-");
        // Without a "T", a value like "yyyy-MM-dd HH:mm" makes the third piece "dd HH:mm", time
        // included; only missing pieces fall back to "1".
        if (parts.length < 3) return "1";
        return parts[2];
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddon_price() {
        return addon_price;
    }

    public void setAddon_price(String addon_price) {
        this.addon_price = addon_price;
    }

    public String getPayment_price() {
        return payment_price;
    }

    public void setPayment_price(String payment_price) {
        this.payment_price = payment_price;
    }

    public int getTo_florist_uid() {
        return to_florist_uid;
    }

    public void setTo_florist_uid(int to_florist_uid) {
        this.to_florist_uid = to_florist_uid;
    }

    public String getTo_florist_name() {
        return to_florist_name;
    }

    public void setTo_florist_name(String to_florist_name) {
        this.to_florist_name = to_florist_name;
    }

    public String getRecv_name() {
        return recv_name;
    }

    public void setRecv_name(String recv_name) {
        this.recv_name = recv_name;
    }

    public int getRecv_gender() {
        return recv_gender;
    }

    public void setRecv_gender(int recv_gender) {
        this.recv_gender = recv_gender;
    }

    public String getRecv_country() {
        return recv_country;
    }

    public void setRecv_country(String recv_country) {
        this.recv_country = recv_country;
    }

    public String getRecv_province() {
        return recv_province;
    }

    public void setRecv_province(String recv_province) {
        this.recv_province = recv_province;
    }

    public String getRecv_city() {
        return recv_city;
    }

    public void setRecv_city(String recv_city) {
        this.recv_city = recv_city;
    }

    public String getRecv_town() {
        return recv_town;
    }

    public void setRecv_town(String recv_town) {
        this.recv_town = recv_town;
    }

    public String getRecv_address() {
        return recv_address;
    }

    public void setRecv_address(String recv_address) {
        this.recv_address = recv_address;
    }

    public String getRecv_mobile() {
        return recv_mobile;
    }

    public void setRecv_mobile(String recv_mobile) {
        this.recv_mobile = recv_mobile;
    }

    public String getBack_money() {
        return back_money;
    }

    public void setBack_money(String back_money) {
        this.back_money = back_money;
    }

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public List<OrderProducts> getDetails() {
        return details;
    }

    public void setDetails(List<OrderProducts> details) {
        this.details = details;
    }
}
