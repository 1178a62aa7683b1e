/*
 * Holds one order record decoded from JSON by Gson, together with its list of line items and its
 * list of OrderRebateLogs entries. objectFromData passes the whole string to a new Gson instance.
 * Gson fills each private field by matching JSON keys to field names exactly, without going
 * through the setters. The details array becomes a list of DetailsBean, and each of those fills
 * its own doc_files object. After decoding, the getters and setters are plain field access with no
 * checks or conversion, so callers see exactly what the JSON carried, and a key absent from the
 * JSON leaves ints and longs at 0, booleans at false and references at null.
 */
package com.quarario.apacha.mvp.module.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument constructor is what Gson uses to create
 * the instance before it sets the fields.
 */
public class OrderDetail {

    /**
     * Field names double as JSON keys, so each snake_case spelling here must match the incoming
     * key exactly. Renaming a field, even to camelCase, makes Gson skip that key and leave the
     * field at its default, while renaming only a getter or setter changes nothing in decoding.
     */
    private int id;
    private int order_class;
    /**
     * Held as a long, so order numbers above 2147483647 still decode; an int field given such a
     * value would make Gson throw for the whole order.
     */
    private long order_no;
    /**
     * Kept as text, unlike order_no. Gson accepts either a JSON string or a JSON number for a
     * String field, so 123 and "123" both give "123", and no numeric range applies.
     */
    private String attach_no;
    private String parent_no;
    private String source;
    private int order_type;
    private String level;
    private int auto_distribute;
    private String trace;
    /**
     * Declared as Object, so Gson turns whatever JSON shape arrives into generic values: an object
     * becomes a map, an array a list, a number a Double (5 becomes 5.0), text a String, true or
     * false a Boolean, and null stays null. Callers must check the runtime type before casting.
     */
    private Object last_distribute;
    private int test;
    /**
     * Date and time values stay as the text the JSON carried; nothing here parses them or applies
     * a time zone, so any ordering or arithmetic on them needs parsing by the caller first.
     */
    private String datetime;
    private String deadline;
    /**
     * Status codes are raw ints with no range check and no mapping to names in this class. A JSON
     * value of 2.0 decodes to 2 and "2" also decodes to 2, but 2.5 or non-numeric text makes the
     * whole decode throw.
     */
    private int pay_status;
    private int confirm_status;
    private int issue_status;
    private int status;
    private int card_type;
    private String card_message;
    private int pay_method;
    /**
     * Ratios and amounts from here on are Strings, so decoding never rounds them, but sums or
     * ordering need explicit parsing; comparing the text directly would rank "9.00" above "10.00"
     * because '9' sorts after '1'.
     */
    private String sharing_ratio;
    private String addon_price;
    private String issue_price;
    private String payment_price;
    private String merch_price;
    /**
     * The from_florist_* and to_florist_* fields form two parallel groups with the same suffixes
     * and types: id, name and contact fields as Strings, uid and the four location levels as ints,
     * and a read value as an int.
     */
    private String from_florist_id;
    /**
     * The _id and _uid fields differ in type. A uid arriving as "42" still decodes to 42, but any
     * text that is not a whole number fails the decode of the entire order, not just this field.
     */
    private int from_florist_uid;
    private String from_florist_name;
    /**
     * Location levels are numeric codes. A missing key and a JSON null both leave 0, so 0 cannot
     * be told apart from an absent value.
     */
    private int from_florist_country;
    private int from_florist_province;
    private int from_florist_city;
    private int from_florist_town;
    private String from_florist_zip;
    private String from_florist_phone;
    private String from_florist_mobile;
    private String from_florist_email;
    private String from_florist_fax;
    private String from_florist_message;
    private String from_florist_qq;
    /**
     * JSON null for this or any other primitive field is skipped by Gson, leaving the default 0
     * rather than failing.
     */
    private int from_florist_read;
    private String to_florist_id;
    private int to_florist_uid;
    private String to_florist_name;
    private int to_florist_country;
    private int to_florist_province;
    private int to_florist_city;
    private int to_florist_town;
    private String to_florist_zip;
    private String to_florist_phone;
    private String to_florist_mobile;
    private String to_florist_email;
    private String to_florist_fax;
    private String to_florist_message;
    private String to_florist_qq;
    private int to_florist_read;
    /**
     * The cust_* and recv_* groups follow the same layout: a String id, an int uid, a String name,
     * an int gender, four int location levels, and String address and contact fields. The cust
     * group has one extra field, cust_message, which recv lacks.
     */
    private String cust_id;
    private int cust_uid;
    private String cust_name;
    private int cust_gender;
    private int cust_country;
    private int cust_province;
    private int cust_city;
    private int cust_town;
    private String cust_address;
    private String cust_phone;
    private String cust_mobile;
    private String cust_email;
    private String cust_zip;
    private String cust_message;
    private String recv_id;
    private int recv_uid;
    private String recv_name;
    private int recv_gender;
    private int recv_country;
    private int recv_province;
    private int recv_city;
    private int recv_town;
    private String recv_address;
    private String recv_phone;
    private String recv_mobile;
    private String recv_email;
    private String recv_zip;
    /**
     * These four time values are text like datetime above, each possibly null when the key is
     * missing.
     */
    private String income_datetime;
    private String outgo_datetime;
    private String confirm_datetime;
    private String issue_datetime;
    private String attach_info;
    /**
     * accessories and datetime_halftime are plain ints, read as whole numbers under the same rules
     * as the status codes above.
     */
    private int accessories;
    private int datetime_halftime;
    private String attach_info2;
    private String discount_price;
    private String order_pic;
    private String source_price;
    /**
     * The tousu_* fields pair an int type and status with a String info field. Only the int pair
     * is checked for numeric form during decoding.
     */
    private int tousu_type;
    private String tousu_info;
    private int tousu_status;
    private String pay_yuangong;
    private String merch_old_price;
    /**
     * A boolean field needs JSON true or false. A string value is read with Boolean.parseBoolean,
     * so "true" gives true and any other text gives false, while a JSON number such as 1 makes
     * Gson throw and a missing key leaves false.
     */
    private boolean shenqingchedan;
    private int rebated;
    private String initorder;
    private String back_money;
    private String back_time;
    private String attach_status;
    private int lottery_status;
    private int remarks_type;
    private int remarks_type_to;
    private int spe_status;
    /**
     * Same boolean decoding rules as shenqingchedan: no numeric form is accepted, and absence
     * reads as false.
     */
    private boolean newversion;
    private String children_on;
    private String icip;
    /**
     * Same boolean decoding rules; a caller cannot distinguish an explicit false from a missing
     * key.
     */
    private boolean from_cart;
    private int id_member;
    private String sn_member;
    private String from_pointmoney;
    private String to_pointmoney;
    private String nfee;
    private int from_status;
    private int to_status;
    private String comment_time;
    private int doubt_flag;
    private int manual_status;
    private String kuisun_amount;
    private int fapiao_flag;
    private int itype;
    private String order_price;
    private String cost_ratio;
    private String sale_price;
    /**
     * Same boolean decoding rules as the other boolean fields.
     */
    private boolean is_credit_card;
    private String attach_info_hj;
    private String monthly_pay;
    private int transfer_time;
    /**
     * A long for the same range reason as order_no, while its paired amount prefer_money stays as
     * text.
     */
    private long prefer_no;
    private String prefer_money;
    /**
     * Filled from a JSON array of objects, each decoded into a DetailsBean. An empty array gives
     * an empty list, while a missing key or JSON null leaves the field null, so callers looping
     * over it must handle both cases.
     */
    private List<DetailsBean> details;
    /**
     * Filled from a JSON array whose elements become OrderRebateLogs. As with details, a missing
     * key or JSON null leaves null rather than an empty list.
     */
    private List<OrderRebateLogs> rebated_logs;

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through it
     * changes this order's data.
     */
    public List<OrderRebateLogs> getRebated_logs() {
        return rebated_logs;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show up here as well.
     */
    public void setRebated_logs(List<OrderRebateLogs> rebated_logs) {
        this.rebated_logs = rebated_logs;
    }


    /**
     * Builds a fresh Gson on every call, so no state is shared between calls. Null or empty input
     * returns null rather than an object. Malformed JSON, or a value that cannot fit a field's
     * type, throws Gson's JsonSyntaxException instead of returning a partly filled order. JSON
     * keys with no matching field are ignored.
     */
    public static OrderDetail objectFromData(String str) {

        // Gson writes the private fields by reflection, so any check later added to a setter is
        // bypassed on this path.
        return new Gson().fromJson(str, OrderDetail.class);
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder_class() {
        return order_class;
    }

    public void setOrder_class(int order_class) {
        this.order_class = order_class;
    }

    /**
     * Returns the full long. Casting it to int keeps only the low 32 bits, so 4294967297 would
     * become 1.
     */
    public long getOrder_no() {
        return order_no;
    }

    /**
     * Takes any long without validation; nothing here enforces uniqueness or a positive value.
     */
    public void setOrder_no(long order_no) {
        this.order_no = order_no;
    }

    public String getAttach_no() {
        return attach_no;
    }

    public void setAttach_no(String attach_no) {
        this.attach_no = attach_no;
    }

    public String getParent_no() {
        return parent_no;
    }

    public void setParent_no(String parent_no) {
        this.parent_no = parent_no;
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getAuto_distribute() {
        return auto_distribute;
    }

    public void setAuto_distribute(int auto_distribute) {
        this.auto_distribute = auto_distribute;
    }

    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    /**
     * The result is one of Gson's generic types or null, as described at the field, and needs an
     * instanceof check before any cast.
     */
    public Object getLast_distribute() {
        return last_distribute;
    }

    public void setLast_distribute(Object last_distribute) {
        this.last_distribute = last_distribute;
    }

    public int getTest() {
        return test;
    }

    public void setTest(int test) {
        this.test = test;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public int getConfirm_status() {
        return confirm_status;
    }

    public void setConfirm_status(int confirm_status) {
        this.confirm_status = confirm_status;
    }

    public int getIssue_status() {
        return issue_status;
    }

    public void setIssue_status(int issue_status) {
        this.issue_status = issue_status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCard_type() {
        return card_type;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public String getCard_message() {
        return card_message;
    }

    public void setCard_message(String card_message) {
        this.card_message = card_message;
    }

    public int getPay_method() {
        return pay_method;
    }

    public void setPay_method(int pay_method) {
        this.pay_method = pay_method;
    }

    public String getSharing_ratio() {
        return sharing_ratio;
    }

    public void setSharing_ratio(String sharing_ratio) {
        this.sharing_ratio = sharing_ratio;
    }

    public String getAddon_price() {
        return addon_price;
    }

    public void setAddon_price(String addon_price) {
        this.addon_price = addon_price;
    }

    public String getIssue_price() {
        return issue_price;
    }

    public void setIssue_price(String issue_price) {
        this.issue_price = issue_price;
    }

    public String getPayment_price() {
        return payment_price;
    }

    /**
     * Stores the text unchecked; nothing verifies that it parses as a number, and null is
     * accepted.
     */
    public void setPayment_price(String payment_price) {
        this.payment_price = payment_price;
    }

    public String getMerch_price() {
        return merch_price;
    }

    public void setMerch_price(String merch_price) {
        this.merch_price = merch_price;
    }

    public String getFrom_florist_id() {
        return from_florist_id;
    }

    public void setFrom_florist_id(String from_florist_id) {
        this.from_florist_id = from_florist_id;
    }

    public int getFrom_florist_uid() {
        return from_florist_uid;
    }

    public void setFrom_florist_uid(int from_florist_uid) {
        this.from_florist_uid = from_florist_uid;
    }

    public String getFrom_florist_name() {
        return from_florist_name;
    }

    public void setFrom_florist_name(String from_florist_name) {
        this.from_florist_name = from_florist_name;
    }

    public int getFrom_florist_country() {
        return from_florist_country;
    }

    public void setFrom_florist_country(int from_florist_country) {
        this.from_florist_country = from_florist_country;
    }

    public int getFrom_florist_province() {
        return from_florist_province;
    }

    public void setFrom_florist_province(int from_florist_province) {
        this.from_florist_province = from_florist_province;
    }

    public int getFrom_florist_city() {
        return from_florist_city;
    }

    public void setFrom_florist_city(int from_florist_city) {
        this.from_florist_city = from_florist_city;
    }

    public int getFrom_florist_town() {
        return from_florist_town;
    }

    public void setFrom_florist_town(int from_florist_town) {
        this.from_florist_town = from_florist_town;
    }

    public String getFrom_florist_zip() {
        return from_florist_zip;
    }

    public void setFrom_florist_zip(String from_florist_zip) {
        this.from_florist_zip = from_florist_zip;
    }

    public String getFrom_florist_phone() {
        return from_florist_phone;
    }

    public void setFrom_florist_phone(String from_florist_phone) {
        this.from_florist_phone = from_florist_phone;
    }

    public String getFrom_florist_mobile() {
        return from_florist_mobile;
    }

    public void setFrom_florist_mobile(String from_florist_mobile) {
        this.from_florist_mobile = from_florist_mobile;
    }

    public String getFrom_florist_email() {
        return from_florist_email;
    }

    public void setFrom_florist_email(String from_florist_email) {
        this.from_florist_email = from_florist_email;
    }

    public String getFrom_florist_fax() {
        return from_florist_fax;
    }

    public void setFrom_florist_fax(String from_florist_fax) {
        this.from_florist_fax = from_florist_fax;
    }

    public String getFrom_florist_message() {
        return from_florist_message;
    }

    public void setFrom_florist_message(String from_florist_message) {
        this.from_florist_message = from_florist_message;
    }

    public String getFrom_florist_qq() {
        return from_florist_qq;
    }

    public void setFrom_florist_qq(String from_florist_qq) {
        this.from_florist_qq = from_florist_qq;
    }

    public int getFrom_florist_read() {
        return from_florist_read;
    }

    public void setFrom_florist_read(int from_florist_read) {
        this.from_florist_read = from_florist_read;
    }

    public String getTo_florist_id() {
        return to_florist_id;
    }

    public void setTo_florist_id(String to_florist_id) {
        this.to_florist_id = to_florist_id;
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

    public int getTo_florist_country() {
        return to_florist_country;
    }

    public void setTo_florist_country(int to_florist_country) {
        this.to_florist_country = to_florist_country;
    }

    public int getTo_florist_province() {
        return to_florist_province;
    }

    public void setTo_florist_province(int to_florist_province) {
        this.to_florist_province = to_florist_province;
    }

    public int getTo_florist_city() {
        return to_florist_city;
    }

    public void setTo_florist_city(int to_florist_city) {
        this.to_florist_city = to_florist_city;
    }

    public int getTo_florist_town() {
        return to_florist_town;
    }

    public void setTo_florist_town(int to_florist_town) {
        this.to_florist_town = to_florist_town;
    }

    public String getTo_florist_zip() {
        return to_florist_zip;
    }

    public void setTo_florist_zip(String to_florist_zip) {
        this.to_florist_zip = to_florist_zip;
    }

    public String getTo_florist_phone() {
        return to_florist_phone;
    }

    public void setTo_florist_phone(String to_florist_phone) {
        this.to_florist_phone = to_florist_phone;
    }

    public String getTo_florist_mobile() {
        return to_florist_mobile;
    }

    public void setTo_florist_mobile(String to_florist_mobile) {
        this.to_florist_mobile = to_florist_mobile;
    }

    public String getTo_florist_email() {
        return to_florist_email;
    }

    public void setTo_florist_email(String to_florist_email) {
        this.to_florist_email = to_florist_email;
    }

    public String getTo_florist_fax() {
        return to_florist_fax;
    }

    public void setTo_florist_fax(String to_florist_fax) {
        this.to_florist_fax = to_florist_fax;
    }

    public String getTo_florist_message() {
        return to_florist_message;
    }

    public void setTo_florist_message(String to_florist_message) {
        this.to_florist_message = to_florist_message;
    }

    public String getTo_florist_qq() {
        return to_florist_qq;
    }

    public void setTo_florist_qq(String to_florist_qq) {
        this.to_florist_qq = to_florist_qq;
    }

    public int getTo_florist_read() {
        return to_florist_read;
    }

    public void setTo_florist_read(int to_florist_read) {
        this.to_florist_read = to_florist_read;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public int getCust_uid() {
        return cust_uid;
    }

    public void setCust_uid(int cust_uid) {
        this.cust_uid = cust_uid;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public int getCust_gender() {
        return cust_gender;
    }

    public void setCust_gender(int cust_gender) {
        this.cust_gender = cust_gender;
    }

    public int getCust_country() {
        return cust_country;
    }

    public void setCust_country(int cust_country) {
        this.cust_country = cust_country;
    }

    public int getCust_province() {
        return cust_province;
    }

    public void setCust_province(int cust_province) {
        this.cust_province = cust_province;
    }

    public int getCust_city() {
        return cust_city;
    }

    public void setCust_city(int cust_city) {
        this.cust_city = cust_city;
    }

    public int getCust_town() {
        return cust_town;
    }

    public void setCust_town(int cust_town) {
        this.cust_town = cust_town;
    }

    public String getCust_address() {
        return cust_address;
    }

    public void setCust_address(String cust_address) {
        this.cust_address = cust_address;
    }

    public String getCust_phone() {
        return cust_phone;
    }

    public void setCust_phone(String cust_phone) {
        this.cust_phone = cust_phone;
    }

    public String getCust_mobile() {
        return cust_mobile;
    }

    public void setCust_mobile(String cust_mobile) {
        this.cust_mobile = cust_mobile;
    }

    public String getCust_email() {
        return cust_email;
    }

    public void setCust_email(String cust_email) {
        this.cust_email = cust_email;
    }

    public String getCust_zip() {
        return cust_zip;
    }

    public void setCust_zip(String cust_zip) {
        this.cust_zip = cust_zip;
    }

    public String getCust_message() {
        return cust_message;
    }

    public void setCust_message(String cust_message) {
        this.cust_message = cust_message;
    }

    public String getRecv_id() {
        return recv_id;
    }

    public void setRecv_id(String recv_id) {
        this.recv_id = recv_id;
    }

    public int getRecv_uid() {
        return recv_uid;
    }

    public void setRecv_uid(int recv_uid) {
        this.recv_uid = recv_uid;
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

    public int getRecv_country() {
        return recv_country;
    }

    public void setRecv_country(int recv_country) {
        this.recv_country = recv_country;
    }

    public int getRecv_province() {
        return recv_province;
    }

    public void setRecv_province(int recv_province) {
        this.recv_province = recv_province;
    }

    public int getRecv_city() {
        return recv_city;
    }

    public void setRecv_city(int recv_city) {
        this.recv_city = recv_city;
    }

    public int getRecv_town() {
        return recv_town;
    }

    public void setRecv_town(int recv_town) {
        this.recv_town = recv_town;
    }

    public String getRecv_address() {
        return recv_address;
    }

    public void setRecv_address(String recv_address) {
        this.recv_address = recv_address;
    }

    public String getRecv_phone() {
        return recv_phone;
    }

    public void setRecv_phone(String recv_phone) {
        this.recv_phone = recv_phone;
    }

    public String getRecv_mobile() {
        return recv_mobile;
    }

    public void setRecv_mobile(String recv_mobile) {
        this.recv_mobile = recv_mobile;
    }

    public String getRecv_email() {
        return recv_email;
    }

    public void setRecv_email(String recv_email) {
        this.recv_email = recv_email;
    }

    public String getRecv_zip() {
        return recv_zip;
    }

    public void setRecv_zip(String recv_zip) {
        this.recv_zip = recv_zip;
    }

    public String getIncome_datetime() {
        return income_datetime;
    }

    public void setIncome_datetime(String income_datetime) {
        this.income_datetime = income_datetime;
    }

    public String getOutgo_datetime() {
        return outgo_datetime;
    }

    public void setOutgo_datetime(String outgo_datetime) {
        this.outgo_datetime = outgo_datetime;
    }

    public String getConfirm_datetime() {
        return confirm_datetime;
    }

    public void setConfirm_datetime(String confirm_datetime) {
        this.confirm_datetime = confirm_datetime;
    }

    public String getIssue_datetime() {
        return issue_datetime;
    }

    public void setIssue_datetime(String issue_datetime) {
        this.issue_datetime = issue_datetime;
    }

    public String getAttach_info() {
        return attach_info;
    }

    public void setAttach_info(String attach_info) {
        this.attach_info = attach_info;
    }

    public int getAccessories() {
        return accessories;
    }

    public void setAccessories(int accessories) {
        this.accessories = accessories;
    }

    public int getDatetime_halftime() {
        return datetime_halftime;
    }

    public void setDatetime_halftime(int datetime_halftime) {
        this.datetime_halftime = datetime_halftime;
    }

    public String getAttach_info2() {
        return attach_info2;
    }

    public void setAttach_info2(String attach_info2) {
        this.attach_info2 = attach_info2;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getOrder_pic() {
        return order_pic;
    }

    public void setOrder_pic(String order_pic) {
        this.order_pic = order_pic;
    }

    public String getSource_price() {
        return source_price;
    }

    public void setSource_price(String source_price) {
        this.source_price = source_price;
    }

    public int getTousu_type() {
        return tousu_type;
    }

    public void setTousu_type(int tousu_type) {
        this.tousu_type = tousu_type;
    }

    public String getTousu_info() {
        return tousu_info;
    }

    public void setTousu_info(String tousu_info) {
        this.tousu_info = tousu_info;
    }

    public int getTousu_status() {
        return tousu_status;
    }

    public void setTousu_status(int tousu_status) {
        this.tousu_status = tousu_status;
    }

    public String getPay_yuangong() {
        return pay_yuangong;
    }

    public void setPay_yuangong(String pay_yuangong) {
        this.pay_yuangong = pay_yuangong;
    }

    public String getMerch_old_price() {
        return merch_old_price;
    }

    public void setMerch_old_price(String merch_old_price) {
        this.merch_old_price = merch_old_price;
    }

    /**
     * Boolean getters use the is prefix instead of get. Gson reads the field itself, so this name
     * plays no part in decoding.
     */
    public boolean isShenqingchedan() {
        return shenqingchedan;
    }

    public void setShenqingchedan(boolean shenqingchedan) {
        this.shenqingchedan = shenqingchedan;
    }

    public int getRebated() {
        return rebated;
    }

    public void setRebated(int rebated) {
        this.rebated = rebated;
    }

    public String getInitorder() {
        return initorder;
    }

    public void setInitorder(String initorder) {
        this.initorder = initorder;
    }

    public String getBack_money() {
        return back_money;
    }

    public void setBack_money(String back_money) {
        this.back_money = back_money;
    }

    public String getBack_time() {
        return back_time;
    }

    public void setBack_time(String back_time) {
        this.back_time = back_time;
    }

    public String getAttach_status() {
        return attach_status;
    }

    public void setAttach_status(String attach_status) {
        this.attach_status = attach_status;
    }

    public int getLottery_status() {
        return lottery_status;
    }

    public void setLottery_status(int lottery_status) {
        this.lottery_status = lottery_status;
    }

    public int getRemarks_type() {
        return remarks_type;
    }

    public void setRemarks_type(int remarks_type) {
        this.remarks_type = remarks_type;
    }

    public int getRemarks_type_to() {
        return remarks_type_to;
    }

    public void setRemarks_type_to(int remarks_type_to) {
        this.remarks_type_to = remarks_type_to;
    }

    public int getSpe_status() {
        return spe_status;
    }

    public void setSpe_status(int spe_status) {
        this.spe_status = spe_status;
    }

    public boolean isNewversion() {
        return newversion;
    }

    public void setNewversion(boolean newversion) {
        this.newversion = newversion;
    }

    public String getChildren_on() {
        return children_on;
    }

    public void setChildren_on(String children_on) {
        this.children_on = children_on;
    }

    public String getIcip() {
        return icip;
    }

    public void setIcip(String icip) {
        this.icip = icip;
    }

    public boolean isFrom_cart() {
        return from_cart;
    }

    public void setFrom_cart(boolean from_cart) {
        this.from_cart = from_cart;
    }

    public int getId_member() {
        return id_member;
    }

    public void setId_member(int id_member) {
        this.id_member = id_member;
    }

    public String getSn_member() {
        return sn_member;
    }

    public void setSn_member(String sn_member) {
        this.sn_member = sn_member;
    }

    public String getFrom_pointmoney() {
        return from_pointmoney;
    }

    public void setFrom_pointmoney(String from_pointmoney) {
        this.from_pointmoney = from_pointmoney;
    }

    public String getTo_pointmoney() {
        return to_pointmoney;
    }

    public void setTo_pointmoney(String to_pointmoney) {
        this.to_pointmoney = to_pointmoney;
    }

    public String getNfee() {
        return nfee;
    }

    public void setNfee(String nfee) {
        this.nfee = nfee;
    }

    public int getFrom_status() {
        return from_status;
    }

    public void setFrom_status(int from_status) {
        this.from_status = from_status;
    }

    public int getTo_status() {
        return to_status;
    }

    public void setTo_status(int to_status) {
        this.to_status = to_status;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public int getDoubt_flag() {
        return doubt_flag;
    }

    public void setDoubt_flag(int doubt_flag) {
        this.doubt_flag = doubt_flag;
    }

    public int getManual_status() {
        return manual_status;
    }

    public void setManual_status(int manual_status) {
        this.manual_status = manual_status;
    }

    public String getKuisun_amount() {
        return kuisun_amount;
    }

    public void setKuisun_amount(String kuisun_amount) {
        this.kuisun_amount = kuisun_amount;
    }

    public int getFapiao_flag() {
        return fapiao_flag;
    }

    public void setFapiao_flag(int fapiao_flag) {
        this.fapiao_flag = fapiao_flag;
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

    public String getCost_ratio() {
        return cost_ratio;
    }

    public void setCost_ratio(String cost_ratio) {
        this.cost_ratio = cost_ratio;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    /**
     * The doubled prefix comes from adding is to the field name is_credit_card. Only the field
     * name matters to Gson, so the JSON key stays is_credit_card.
     */
    public boolean isIs_credit_card() {
        return is_credit_card;
    }

    public void setIs_credit_card(boolean is_credit_card) {
        this.is_credit_card = is_credit_card;
    }

    public String getAttach_info_hj() {
        return attach_info_hj;
    }

    public void setAttach_info_hj(String attach_info_hj) {
        this.attach_info_hj = attach_info_hj;
    }

    public String getMonthly_pay() {
        return monthly_pay;
    }

    public void setMonthly_pay(String monthly_pay) {
        this.monthly_pay = monthly_pay;
    }

    public int getTransfer_time() {
        return transfer_time;
    }

    public void setTransfer_time(int transfer_time) {
        this.transfer_time = transfer_time;
    }

    /**
     * Returns the long for the same range reason as getOrder_no, with the same truncation risk if
     * narrowed to int.
     */
    public long getPrefer_no() {
        return prefer_no;
    }

    public void setPrefer_no(long prefer_no) {
        this.prefer_no = prefer_no;
    }

    public String getPrefer_money() {
        return prefer_money;
    }

    public void setPrefer_money(String prefer_money) {
        this.prefer_money = prefer_money;
    }

    /**
     * Returns the stored list itself, which may be null when the JSON had no details key.
     */
    public List<DetailsBean> getDetails() {
        return details;
    }

    /**
     * Keeps the given reference, so passing null makes getDetails return null afterwards.
     */
    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }




    /**
     * One line item of the order, decoded from each element of the details array. Declared static,
     * so it holds no reference to an enclosing OrderDetail and can be built alone by its own
     * objectFromData.
     */
    public static class DetailsBean {

        /**
         * An item count. A fractional or non-numeric JSON value here fails the decode of the
         * enclosing order, not just this item.
         */
        private int goods_num;
        private String goods_name;
        /**
         * Kept as text, so a line total needs parsing first: "12.50" with goods_num 3 gives 37.50
         * only after converting the price to a number.
         */
        private String goods_price;
        private String goods_image;
        private String goods_desc;
        /**
         * Decoded as a single nested value rather than a list, unlike the two list fields of the
         * outer class; a missing key leaves null.
         */
        private OrderProductsDoc doc_files;

        /**
         * May return null when the item JSON had no doc_files key, so callers should check before
         * reading from it.
         */
        public OrderProductsDoc getDoc_files() {
            return doc_files;
        }

        /**
         * Stores the reference directly, with no copy taken.
         */
        public void setDoc_files(OrderProductsDoc doc_files) {
            this.doc_files = doc_files;
        }


        /**
         * Decodes a standalone item object with the same rules as the outer method: a new Gson per
         * call, null for null or empty input, and an exception for bad input. Decoding the outer
         * order fills details without calling this method.
         */
        public static DetailsBean objectFromData(String str) {

            return new Gson().fromJson(str, DetailsBean.class);
        }


        /**
         * Returns 0 both when the key was missing and when the JSON held 0.
         */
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

        /**
         * May return null, and when present it holds whatever text the JSON carried, unparsed.
         */
        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        /**
         * The image value is stored and returned as plain text; nothing here checks its form or
         * loads anything from it.
         */
        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        /**
         * Returns the description text as decoded, or null when the key was absent.
         */
        public String getGoods_desc() {
            return goods_desc;
        }

        public void setGoods_desc(String goods_desc) {
            this.goods_desc = goods_desc;
        }
    }
}
