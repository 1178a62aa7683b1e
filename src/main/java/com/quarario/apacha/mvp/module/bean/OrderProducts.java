/*
 * Gson-mapped goods line with no logic. To show its pictures, split goods_image on "###":
 * "a.png###b.png" gives two URLs, and a value without the separator is a single URL.
 */
package com.quarario.apacha.mvp.module.bean;

import java.io.Serializable;

/**
 * One goods line of an order (Order.details). goods_image may hold several URLs joined with "###";
 * doc_files lists attached files. Serializable because Order is.
 */
public class OrderProducts implements Serializable {

    private int goods_num;
    private String goods_name;
    /**
     * The price stays as the text sent. Parse it before multiplying by goods_num; for example,
     * "12.50" times 2 gives 25.00.
     */
    private String goods_price;
    private String goods_image;
    private String goods_desc;
    /**
     * Null when the key is absent, so check it before reading its file list.
     */
    private OrderProductsDoc doc_files;

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public OrderProductsDoc getDoc_files() {
        return doc_files;
    }

    public void setDoc_files(OrderProductsDoc doc_files) {
        this.doc_files = doc_files;
    }
}
