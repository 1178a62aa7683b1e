/*
 * Holds the values of a store-opening application, which ApplyPresenter.applyStroeSumibt hands to
 * its model together with two image files. Free-text fields such as names, contact numbers,
 * address and picture references start as null and are filled through setters. A second group of
 * fields has fixed initial values and only getters, so reads through this class return those
 * values. long_term, free_radius and modified_flag are the only int fields with setters, and all
 * three start at 0. No method checks or converts a value, and none depends on another, so setters
 * may be called in any order.
 */
package com.quarario.apacha.mvp.module.bean;

public class SumbitStroe {

      /**
       * Starts as "android" rather than null, but setApply_source can overwrite it with any value,
       * null included.
       */
      private String apply_source="android";
    private String uniqueid;

    /**
     * long_term is an int that is never initialised, so it reads 0 until setLong_term runs;
     * free_radius below behaves the same way.
     */
    public int getLong_term() {
        return long_term;
    }

    public void setLong_term(int long_term) {
        this.long_term = long_term;
    }

    public int getFree_radius() {
        return free_radius;
    }

    public void setFree_radius(int free_radius) {
        this.free_radius = free_radius;
    }

    /**
     * 期限标识
     */
      private int long_term;
    /**免费发货半径(KM)*/
      private  int    free_radius;

    /**
     * Null until setDocnum is called, and no format check is made, so any string, including an
     * empty one, is stored as given.
     */
    public String getDocnum() {
        return docnum;
    }

    public void setDocnum(String docnum) {
        this.docnum = docnum;
    }

    /**身份证号码*/
    private String docnum;

    /**
     * The value starts at 0 and is stored as given, with no range check; the getter is declared
     * further down.
     */
    public void setModified_flag(int modified_flag) {
        this.modified_flag = modified_flag;
    }

    private int modified_flag=0;
    public String getApply_source() {
        return apply_source;
    }

    public void setApply_source(String apply_source) {
        this.apply_source = apply_source;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * This field and the String fields after it up to endtime have no initializer, so each stays
     * null until its setter runs.
     */
    private String userid;
    private String florist_pic;
    private String floristname;
    private String florist_im;
    private String phone;
    private String mobile;
    private String province;
    private String city;
    private String town;
    private String address;
    /**
     * Times are held as plain strings, and so are begintime and endtime below, so this class never
     * parses them or checks that begintime comes before endtime.
     */
    private String updatetime;
    private String finfo_in2;
    private String florist_touchman;
    private String delivery_method;
    private String purchase_channels;
    private String store_name;
    private String store_area;
    private String emp_num;
    private String mt_pic;
    private String yy_pic;
    private String begintime;
    private String endtime;
    /**
     * From here through florist_template, each field has an initial value and only a getter. The
     * int type fields read 1, the service flags and kelixian read 0, and the strings read "" or
     * "000000".
     */
    private int itype=1;
    private  String wangwang="";
    /**
     * Six zeros rather than an empty string, which makes zip the only string in this group that is
     * non-empty by default.
     */
    private String zip="000000";
    private String florist_info="";
    private String email="";
    private String floristhomepage="";
    private String marketing_flag="";
    /**
     * Held as a string that defaults to "", so any reader that parses it as a number must handle
     * the empty case.
     */
    private String dly_money="";
    private String ssellertag="";
    private int shop_type=1;
    /**
     * service1 is declared here and service2 to service6 after the getters, but together they form
     * one set of six flags, each 0 by default.
     */
    private int service1=0;

    public int getService1() {
        return service1;
    }

    public int getService3() {
        return service3;
    }

    public int getService2() {
        return service2;
    }

    public int getService4() {
        return service4;
    }

    public int getService5() {
        return service5;
    }

    public int getService6() {
        return service6;
    }

    public int getKelixian() {
        return kelixian;
    }

    private int service2=0;
    private int service3=0;
    private int service4=0;
    private int service5=0;
    private int service6=0;
    private int kelixian=0;
    /**
     * isellertype, isellermethod and florist_template default to 1, the same as itype and
     * shop_type.
     */
    private int isellertype=1;

    public int getIsellertype() {
        return isellertype;
    }

    public int getIsellermethod() {
        return isellermethod;
    }

    /**配送方式*/
    private int isellermethod=1;

    public int getFlorist_template() {
        return florist_template;
    }

    private int florist_template=1;

    public String getEmp_num() {
        return emp_num;
    }

    public void setEmp_num(String emp_num) {
        this.emp_num = emp_num;
    }

    public String getMt_pic() {
        return mt_pic;
    }

    public void setMt_pic(String mt_pic) {
        this.mt_pic = mt_pic;
    }

    public String getYy_pic() {
        return yy_pic;
    }

    public void setYy_pic(String yy_pic) {
        this.yy_pic = yy_pic;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getItype() {
        return itype;
    }

    public int getModified_flag() {
        return modified_flag;
    }

    public String getZip() {
        return zip;
    }

    public String getWangwang() {
        return wangwang;
    }

    public String getFlorist_info() {
        return florist_info;
    }

    public String getEmail() {
        return email;
    }

    public String getFloristhomepage() {
        return floristhomepage;
    }

    public String getMarketing_flag() {
        return marketing_flag;
    }

    public String getDly_money() {
        return dly_money;
    }

    public String getSsellertag() {
        return ssellertag;
    }

    public int getShop_type() {
        return shop_type;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_area() {
        return store_area;
    }

    public void setStore_area(String store_area) {
        this.store_area = store_area;
    }

    public String getDelivery_method() {
        return delivery_method;
    }

    public void setDelivery_method(String delivery_method) {
        this.delivery_method = delivery_method;
    }

    public String getPurchase_channels() {
        return purchase_channels;
    }

    public void setPurchase_channels(String purchase_channels) {
        this.purchase_channels = purchase_channels;
    }

    public String getFlorist_touchman() {
        return florist_touchman;
    }

    public void setFlorist_touchman(String florist_touchman) {
        this.florist_touchman = florist_touchman;
    }

    public String getFloristname() {
        return floristname;
    }

    public void setFloristname(String floristname) {
        this.floristname = floristname;
    }

    public String getFinfo_in2() {
        return finfo_in2;
    }

    public void setFinfo_in2(String finfo_in2) {
        this.finfo_in2 = finfo_in2;
    }

    public String getFlorist_pic() {
        return florist_pic;
    }

    public void setFlorist_pic(String florist_pic) {
        this.florist_pic = florist_pic;
    }

    public String getFlorist_im() {
        return florist_im;
    }

    public void setFlorist_im(String florist_im) {
        this.florist_im = florist_im;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
