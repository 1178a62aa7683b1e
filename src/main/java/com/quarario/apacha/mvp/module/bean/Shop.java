/*
 * Models a shop profile that Gson decodes from JSON through objectFromData, with a nested ExtBean
 * under the "ext" key and a list of ApplyBean entries under "apply"; each nested type can also be
 * decoded on its own. Gson writes the private fields directly by name, so the setters play no part
 * in decoding, and field names must match the JSON keys. The long constructor fills every scalar
 * field from positional arguments for code that builds a Shop by hand, and leaves ext and apply
 * null. Most accessors read or write one field, but plan_begin_time and gaoji each have an int
 * setter and a long setter that store into the same long field.
 */
package com.quarario.apacha.mvp.module.bean;

import com.google.gson.Gson;

import java.util.List;

public class Shop {

    /**
     * A boxed Long, so unlike the primitive id it can be null, which is its value after the
     * no-argument constructor or when the JSON has no "_id" key.
     */
    private Long _id;

    private int id;
    private int uniqueid;
    private String userid;
    private String floristname;
    private String florist_touchman;
    private String florist_pic;
    private String florist_info;
    private String florist_im;
    private String finfo_in2;
    private String gcatagory;
    private String province;
    private String city;
    private String town;
    private String province_ch;
    private String city_ch;
    private String town_ch;
    private String phone;
    private String mobile;
    private String email;
    /**
     * lon and lat are kept as strings exactly as received; nothing in this class parses them into
     * numbers.
     */
    private String lon;
    private String lat;
    private String address;
    private String radius;
    private String floristreg_time;
    private int sponsion;
    /**
     * Stored as long, and both setGaoji(int) and setGaoji(long) write here. An int argument picks
     * the int overload and widens without loss, so 5 becomes 5L.
     */
    private long gaoji;
    private int excellent_flag;
    private int itype;
    private int shop_type;
    private int open_status;
    private String msg;
    /**
     * Stays null unless the JSON has an "ext" object or setExt is called, because the long
     * constructor does not set it.
     */
    private ExtBean ext;
    /**
     * Is null, not empty, when the JSON has no "apply" key, so code that iterates the result of
     * getApply must check for null first.
     */
    private List<ApplyBean> apply;
    private long plan_begin_time;

    public long getPlan_begin_time() {
        return plan_begin_time;
    }

    /**
     * An int argument selects this overload over setPlan_begin_time(long) and widens into the long
     * field. A value above Integer.MAX_VALUE has to go through the long overload instead.
     */
    public void setPlan_begin_time(int plan_begin_time) {
        this.plan_begin_time = plan_begin_time;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }



    /**
     * Arguments are assigned by position, in an order unlike the field declarations. florist_pic
     * comes before floristname, plan_begin_time sits between gaoji and excellent_flag, and msg,
     * lon and lat come last. Adjacent String parameters can therefore be swapped by a caller
     * without any compile error. ext and apply are not parameters and stay null.
     */
    public Shop(Long _id, int id, int uniqueid, String userid, String florist_pic, String floristname, String florist_info, String florist_touchman, String province, String city, String town, String florist_im, int sponsion, String mobile, String email, String floristreg_time, long gaoji, long plan_begin_time, int excellent_flag, int itype, String address, String phone, String finfo_in2, int shop_type, int open_status, String province_ch, String city_ch, String town_ch, String gcatagory, String radius,String msg,String lon,String lat) {
        this._id = _id;
        this.id = id;
        this.uniqueid = uniqueid;
        this.userid = userid;
        this.florist_pic = florist_pic;
        this.floristname = floristname;
        this.florist_info = florist_info;
        this.florist_touchman = florist_touchman;
        this.province = province;
        this.city = city;
        this.town = town;
        this.florist_im = florist_im;
        this.sponsion = sponsion;
        this.mobile = mobile;
        this.email = email;
        this.floristreg_time = floristreg_time;
        this.gaoji = gaoji;
        this.plan_begin_time = plan_begin_time;
        this.excellent_flag = excellent_flag;
        this.itype = itype;
        this.address = address;
        this.phone = phone;
        this.finfo_in2 = finfo_in2;
        this.shop_type = shop_type;
        this.open_status = open_status;
        this.province_ch = province_ch;
        this.city_ch = city_ch;
        this.town_ch = town_ch;
        this.gcatagory = gcatagory;
        this.radius = radius;
        this.msg = msg;
        this.lon = lon;
        this.lat = lat;
    }

    /**
     * Gson uses this to create the instance before it sets fields, so every field absent from the
     * JSON stays null or 0.
     */
    public Shop() {

    }

    /**
     * Creates a new Gson per call and ignores unknown keys. The nested "ext" and "apply" values
     * are decoded into ExtBean and ApplyBean from the fields' declared types, and the List element
     * type comes from the field's generic signature.
     */
    public static Shop objectFromData(String str) {

        return new Gson().fromJson(str, Shop.class);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(int uniqueid) {
        this.uniqueid = uniqueid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFlorist_pic() {
        return florist_pic;
    }

    public void setFlorist_pic(String florist_pic) {
        this.florist_pic = florist_pic;
    }

    public String getFloristname() {
        return floristname;
    }

    public void setFloristname(String floristname) {
        this.floristname = floristname;
    }

    public String getFlorist_info() {
        return florist_info;
    }

    public void setFlorist_info(String florist_info) {
        this.florist_info = florist_info;
    }

    public String getFlorist_touchman() {
        return florist_touchman;
    }

    public void setFlorist_touchman(String florist_touchman) {
        this.florist_touchman = florist_touchman;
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

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getFlorist_im() {
        return florist_im;
    }

    public void setFlorist_im(String florist_im) {
        this.florist_im = florist_im;
    }

    public int getSponsion() {
        return sponsion;
    }

    public void setSponsion(int sponsion) {
        this.sponsion = sponsion;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFloristreg_time() {
        return floristreg_time;
    }

    public void setFloristreg_time(String floristreg_time) {
        this.floristreg_time = floristreg_time;
    }

    public long getGaoji() {
        return gaoji;
    }

    /**
     * Widens its int argument into the long field; a call that passes a long resolves to the long
     * overload further down.
     */
    public void setGaoji(int gaoji) {
        this.gaoji = gaoji;
    }

    public int getExcellent_flag() {
        return excellent_flag;
    }

    public void setExcellent_flag(int excellent_flag) {
        this.excellent_flag = excellent_flag;
    }

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFinfo_in2() {
        return finfo_in2;
    }

    public void setFinfo_in2(String finfo_in2) {
        this.finfo_in2 = finfo_in2;
    }

    public int getShop_type() {
        return shop_type;
    }

    public void setShop_type(int shop_type) {
        this.shop_type = shop_type;
    }

    public int getOpen_status() {
        return open_status;
    }

    public void setOpen_status(int open_status) {
        this.open_status = open_status;
    }

    public String getProvince_ch() {
        return province_ch;
    }

    public void setProvince_ch(String province_ch) {
        this.province_ch = province_ch;
    }

    public String getCity_ch() {
        return city_ch;
    }

    public void setCity_ch(String city_ch) {
        this.city_ch = city_ch;
    }

    public String getTown_ch() {
        return town_ch;
    }

    public void setTown_ch(String town_ch) {
        this.town_ch = town_ch;
    }

    public String getGcatagory() {
        return gcatagory;
    }

    public void setGcatagory(String gcatagory) {
        this.gcatagory = gcatagory;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public ExtBean getExt() {
        return ext;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public List<ApplyBean> getApply() {
        return apply;
    }

    public void setApply(List<ApplyBean> apply) {
        this.apply = apply;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * The long counterpart of setGaoji(int); both write the same field, so either works for values
     * within the int range.
     */
    public void setGaoji(long gaoji) {
        this.gaoji = gaoji;
    }

    /**
     * The long counterpart of setPlan_begin_time(int), and the only one of the two that can take
     * values outside the int range.
     */
    public void setPlan_begin_time(long plan_begin_time) {
        this.plan_begin_time = plan_begin_time;
    }

    /**
     * Decoded from a Shop's "ext" JSON object, or on its own through its objectFromData. Because
     * it is a static nested class, it is created without an enclosing Shop instance.
     */
    public static class ExtBean {

        private String purchase_channels;
        private int store_area;
        private String delivery_method;
        private int emp_num;
        private String store_name;

        public static ExtBean objectFromData(String str) {

            return new Gson().fromJson(str, ExtBean.class);
        }

        public String getPurchase_channels() {
            return purchase_channels;
        }

        public void setPurchase_channels(String purchase_channels) {
            this.purchase_channels = purchase_channels;
        }

        public int getStore_area() {
            return store_area;
        }

        public void setStore_area(int store_area) {
            this.store_area = store_area;
        }

        public String getDelivery_method() {
            return delivery_method;
        }

        public void setDelivery_method(String delivery_method) {
            this.delivery_method = delivery_method;
        }

        public int getEmp_num() {
            return emp_num;
        }

        public void setEmp_num(int emp_num) {
            this.emp_num = emp_num;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }
    }

    /**
     * Represents one element of the "apply" JSON array. Gson builds each element with the default
     * constructor and leaves keys that are absent at null or 0.
     */
    public static class ApplyBean {

        private int apply_type;
        /**
         * The field name is the JSON key exactly as spelled, since Gson maps by field name and no
         * annotation renames it; renaming the field changes which key is read.
         */
        private String bengintime;
        private String endtime;
        private String docnum;
        private String large_pic;
        private String small_pic;
        private String datetime;

        public static ApplyBean objectFromData(String str) {

            return new Gson().fromJson(str, ApplyBean.class);
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getLarge_pic() {
            return large_pic;
        }

        public void setLarge_pic(String large_pic) {
            this.large_pic = large_pic;
        }

        public String getSmall_pic() {
            return small_pic;
        }

        public void setSmall_pic(String small_pic) {
            this.small_pic = small_pic;
        }

        public int getApply_type() {
            return apply_type;
        }

        public void setApply_type(int apply_type) {
            this.apply_type = apply_type;
        }

        public String getBengintime() {
            return bengintime;
        }

        public void setBengintime(String bengintime) {
            this.bengintime = bengintime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getDocnum() {
            return docnum;
        }

        public void setDocnum(String docnum) {
            this.docnum = docnum;
        }
    }
}
