/*
 * Holds one record that Gson fills from JSON through objectFromData and that Android can pass
 * between components as a Parcel. writeToParcel and the protected Parcel constructor move all
 * fifteen fields in one fixed sequence, and CREATOR is how Android reaches that constructor. The
 * other methods are plain accessors over the same fields.
 */
package com.quarario.apacha.mvp.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class AuthName implements Parcelable {
    /**
     * Android finds this field by its exact name CREATOR when it rebuilds the object, so it must
     * stay public, static and final. Each call hands the Parcel to the protected constructor,
     * which reads the fields back.
     */
    public static final Creator<AuthName> CREATOR = new Creator<AuthName>() {
        @Override
        public AuthName createFromParcel(Parcel in) {
            return new AuthName(in);
        }

        @Override
        public AuthName[] newArray(int size) {
            // Returns an array of the requested length in which every slot is null; Android fills
            // it afterwards.
            return new AuthName[size];
        }
    };
    private String a;
    private String begintime;
    private int apply_type;
    private String datetime;
    private String docnum;
    private String endtime;
    private String floristname;
    private int id;

    /**
     * Gson matches JSON keys to field names exactly, so the key "large_pic" fills large_pic and
     * unknown keys are ignored. A key that is absent leaves null or 0. A null or empty string
     * yields null rather than an object, and malformed JSON throws JsonSyntaxException.
     */
    public static AuthName objectFromData(String str) {
        return new Gson().fromJson(str, AuthName.class);
    }

    private String large_pic;
    private String small_pic;
    private String pic;
    private String m;
    private int status;
    private String uniqueid;
    private String userid;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUniqueid() {
        return this.uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFloristname() {
        return this.floristname;
    }

    public void setFloristname(String floristname) {
        this.floristname = floristname;
    }

    public String getLarge_pic() {
        return this.large_pic;
    }

    public void setLarge_pic(String large_pic) {
        this.large_pic = large_pic;
    }

    public String getSmall_pic() {
        return this.small_pic;
    }

    public void setSmall_pic(String small_pic) {
        this.small_pic = small_pic;
    }

    public String getPic() {
        return this.pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getApply_type() {
        return this.apply_type;
    }

    public void setApply_type(int apply_type) {
        this.apply_type = apply_type;
    }

    public String getDatetime() {
        return this.datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getA() {
        return this.a;
    }

    public void setA(String a) {
        this.a = a;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcelled content holds only ints and strings and no file
        // descriptors.
        return 0;
    }

    public String getM() {
        return this.m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getDocnum() {
        return this.docnum;
    }

    public void setDocnum(String docnum) {
        this.docnum = docnum;
    }

    public String getEndtime() {
        return this.endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getBegintime() {
        return this.begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints go through writeInt and text through writeString, which also carries null. The
        // constructor below reads the values back positionally, so this sequence is the format and
        // must stay in step with it.
        dest.writeInt(this.id);
        dest.writeString(this.uniqueid);
        dest.writeString(this.userid);
        dest.writeString(this.floristname);
        dest.writeString(this.large_pic);
        dest.writeString(this.small_pic);
        dest.writeString(this.pic);
        dest.writeInt(this.apply_type);
        dest.writeString(this.datetime);
        dest.writeInt(this.status);
        dest.writeString(this.a);
        dest.writeString(this.m);
        dest.writeString(this.docnum);
        dest.writeString(this.endtime);
        dest.writeString(this.begintime);
    }

    /**
     * The no-argument constructor lets Gson and callers create an empty instance in which strings
     * are null and ints are 0.
     */
    public AuthName() {
    }

    /**
     * Reads in exactly the sequence writeToParcel wrote. If a field is added or moved in one
     * method and not the other, every later value shifts: for example, the int apply_type would be
     * read from a string slot.
     */
    protected AuthName(Parcel in) {
        this.id = in.readInt();
        this.uniqueid = in.readString();
        this.userid = in.readString();
        this.floristname = in.readString();
        this.large_pic = in.readString();
        this.small_pic = in.readString();
        this.pic = in.readString();
        this.apply_type = in.readInt();
        this.datetime = in.readString();
        this.status = in.readInt();
        this.a = in.readString();
        this.m = in.readString();
        this.docnum = in.readString();
        this.endtime = in.readString();
        this.begintime = in.readString();
    }
}
