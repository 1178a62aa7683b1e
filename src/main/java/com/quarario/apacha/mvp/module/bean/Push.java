/*
 * Holds one pushed record that Gson decodes from JSON through objectFromData and that Android
 * components pass to each other as a Parcelable. Gson fills the private fields by their names, so
 * each field name must match its JSON key. The getters and setters only read and write those
 * fields, except getGood_info, which turns the stored JSON text into a list of Product on every
 * call. writeToParcel and the Parcel constructor move the same 24 fields in the same order, and
 * CREATOR lets Android rebuild an instance from a Parcel.
 */
package com.quarario.apacha.mvp.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarario.apacha.util.JosnUtils;

import java.util.ArrayList;
import java.util.List;

public class Push implements Parcelable {

    private int id;
    /**
     * Declared long rather than int, so both Parcel methods use writeLong and readLong for it;
     * changing its type means changing both methods together.
     */
    private long order_id;
    private int detail_id;
    private String hope_price;
    private int user_id;
    private int seller_id;
    private int partner_uid;
    private int push_type;
    private String add_time;
    /**
     * Kept as raw JSON text rather than a list, so the "good_info" value in the incoming JSON is
     * expected to be a JSON string or null, and parcelling copies the text itself.
     */
    private String good_info;
    private int province;
    private int city;
    private int town;
    private String update_time;
    private int quote_id;
    private String addr_lat;
    private String huaji_order_no;
    private String addr_lng;
    private String deadline;
    private String geo_hash;
    private int status;
    private int deadline_type;
    private int is_del;
    private int push_from;


    /**
     * Builds a new Gson on each call and maps JSON keys straight onto the fields; keys with no
     * matching field are ignored, and missing keys leave the field at 0 or null.
     */
    public static Push objectFromData(String str) {

        return new Gson().fromJson(str, Push.class);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public int getDetail_id() {
        return detail_id;
    }

    public void setDetail_id(int detail_id) {
        this.detail_id = detail_id;
    }

    public String getHope_price() {
        return hope_price;
    }

    public void setHope_price(String hope_price) {
        this.hope_price = hope_price;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(int seller_id) {
        this.seller_id = seller_id;
    }

    public int getPartner_uid() {
        return partner_uid;
    }

    public void setPartner_uid(int partner_uid) {
        this.partner_uid = partner_uid;
    }

    public int getPush_type() {
        return push_type;
    }

    public void setPush_type(int push_type) {
        this.push_type = push_type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * Parses good_info again on every call, so editing the returned list never changes good_info.
     * Only the exact texts null, "" and "[]" short-cut to a new empty ArrayList without calling
     * JosnUtils; any other text, including "[ ]" with a space, goes to JosnUtils.getList.
     */
    public List<Product> getGood_info() {
        if(good_info == null || "".equals(good_info) || "[]".equals(good_info)){return new ArrayList<>();}
        // The anonymous TypeToken subclass keeps the generic List<Product> type at runtime, which
        // List.class alone could not carry.
        return JosnUtils.getList(good_info,new TypeToken<List<Product>>(){}.getType());
    }

    /**
     * Takes JSON text, not a list, so a caller holding a List<Product> has to serialize it first;
     * getGood_info reads it back by parsing.
     */
    public void setGood_info(String good_info) {
        this.good_info = good_info;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getTown() {
        return town;
    }

    public void setTown(int town) {
        this.town = town;
    }

    /**
     * Returns the String field typed as Object, so callers that need text must cast it or call
     * toString.
     */
    public Object getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getQuote_id() {
        return quote_id;
    }

    public void setQuote_id(int quote_id) {
        this.quote_id = quote_id;
    }

    public String getAddr_lat() {
        return addr_lat;
    }

    public void setAddr_lat(String addr_lat) {
        this.addr_lat = addr_lat;
    }

    public String getHuaji_order_no() {
        return huaji_order_no;
    }

    public void setHuaji_order_no(String huaji_order_no) {
        this.huaji_order_no = huaji_order_no;
    }

    public String getAddr_lng() {
        return addr_lng;
    }

    public void setAddr_lng(String addr_lng) {
        this.addr_lng = addr_lng;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getGeo_hash() {
        return geo_hash;
    }

    public void setGeo_hash(String geo_hash) {
        this.geo_hash = geo_hash;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDeadline_type() {
        return deadline_type;
    }

    public void setDeadline_type(int deadline_type) {
        this.deadline_type = deadline_type;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public int getPush_from() {
        return push_from;
    }

    public void setPush_from(int push_from) {
        this.push_from = push_from;
    }

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes no file descriptors into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeLong(this.order_id);
        dest.writeInt(this.detail_id);
        dest.writeString(this.hope_price);
        dest.writeInt(this.user_id);
        dest.writeInt(this.seller_id);
        dest.writeInt(this.partner_uid);
        dest.writeInt(this.push_type);
        dest.writeString(this.add_time);
        dest.writeString(this.good_info);
        dest.writeInt(this.province);
        dest.writeInt(this.city);
        dest.writeInt(this.town);
        dest.writeString(this.update_time);
        dest.writeInt(this.quote_id);
        dest.writeString(this.addr_lat);
        dest.writeString(this.huaji_order_no);
        dest.writeString(this.addr_lng);
        dest.writeString(this.deadline);
        dest.writeString(this.geo_hash);
        dest.writeInt(this.status);
        dest.writeInt(this.deadline_type);
        dest.writeInt(this.is_del);
        dest.writeInt(this.push_from);
    }

    /**
     * Gson uses this to create an instance before it sets fields, so any field absent from the
     * JSON stays 0 or null.
     */
    public Push() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Because the constructor is protected, code
     * outside the package and subclasses reaches it only through CREATOR.
     */
    protected Push(Parcel in) {
        this.id = in.readInt();
        this.order_id = in.readLong();
        this.detail_id = in.readInt();
        this.hope_price = in.readString();
        this.user_id = in.readInt();
        this.seller_id = in.readInt();
        this.partner_uid = in.readInt();
        this.push_type = in.readInt();
        this.add_time = in.readString();
        this.good_info = in.readString();
        this.province = in.readInt();
        this.city = in.readInt();
        this.town = in.readInt();
        this.update_time = in.readString();
        this.quote_id = in.readInt();
        this.addr_lat = in.readString();
        this.huaji_order_no = in.readString();
        this.addr_lng = in.readString();
        this.deadline = in.readString();
        this.geo_hash = in.readString();
        this.status = in.readInt();
        this.deadline_type = in.readInt();
        this.is_del = in.readInt();
        this.push_from = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unmarshals a Push or a
     * Push array, so renaming it breaks unparcelling.
     */
    public static final Parcelable.Creator<Push> CREATOR = new Parcelable.Creator<Push>() {
        @Override
        public Push createFromParcel(Parcel source) {
            return new Push(source);
        }

        @Override
        public Push[] newArray(int size) {
            return new Push[size];
        }
    };
}
