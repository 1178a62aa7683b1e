/*
 * Singleton that builds one JSON request per server action, each marked by an "action" field,
 * passes the text through MD5Builder.encryptStr and posts the result to HttpUtils.BASEURL,
 * decoding the reply as UTF-8. Every method returns as soon as the background thread starts; the
 * outcome arrives later on the given listener, on that thread. A few actions build their JSON with
 * String.format, the rest with Gson's JsonObject, which quotes and escapes each value itself.
 */
package com.quarario.apacha.network.request;

import com.google.gson.JsonObject;
import com.quarario.apacha.MD5Builder;
import com.quarario.apacha.network.HttpUtils;

/**
 *  定义好请求参数， 以及请求格式
 */

public class HeathMethods {

    private HeathMethods(){}

    /**
     * Lazy holder idiom: the JVM creates INSTANCE only when getInstance first touches
     * SingletonHolder, and class initialization makes that happen once even across threads.
     */
    private static class SingletonHolder{
        private static final HeathMethods INSTANCE = new HeathMethods();
    }

    public static HeathMethods getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public void checkAppVersion(HttpUtils.OnResponseListner listner, String appVersion){
        // appVersion is placed verbatim between the quotes, so "1.2" yields
        // {"action":"lunching","appVersion":"1.2"}.
        String data = String.format("{\"action\":\"lunching\",\"appVersion\":\"%s\"}", appVersion);

        HttpUtils.postRequest(HttpUtils.BASEURL,
                MD5Builder.encryptStr(data),
                "utf-8",
                listner);
    }


    public void  login(HttpUtils.OnResponseListner listner, String userName, String userPassword, double lbsX, double lbsY, String lbsAddress){
        // lbsX and lbsY are added as JSON numbers, not strings, e.g. "lbsX":116.4; osType is
        // always Android, while every other property comes from the caller.
        JsonObject json = new JsonObject();
        json.addProperty("action", "userLogin");
        json.addProperty("userName", userName);
        json.addProperty("userPassword", userPassword);
        json.addProperty("lbsX", lbsX);
        json.addProperty("lbsY", lbsY);
        json.addProperty("lbsAddress", lbsAddress);
        json.addProperty("osType", "Android");
        String data = json.toString();

        HttpUtils.postRequest(HttpUtils.BASEURL,
                MD5Builder.encryptStr(data),
                "utf-8",
                listner);
    }


    public void sendSMS(HttpUtils.OnResponseListner listner, String phoneNumber, String smsKey){
        // Unlike phoneNumber, smsKey is not wrapped in quotes, so its text becomes a raw JSON
        // value: "1" gives "smsKey":1. userToken is always sent empty.
        String data = String.format("{\"action\":\"sendSms\",\"phoneNumber\":\"%s\",\"smsKey\":%s,\"userToken\":\"\"}",
                phoneNumber, smsKey);

        HttpUtils.postRequest(HttpUtils.BASEURL,
                MD5Builder.encryptStr(data),
                "utf-8",
                listner);

    }

    public void register(HttpUtils.OnResponseListner listner, String phoneNumber, String smsCode, String setUsername, String setPassword, String registerType){
        // Builds the registration request; setPassword is added before setUsername, which only
        // affects field order in the JSON text, and osType is fixed to Android.
        JsonObject json = new JsonObject();
        json.addProperty("action", "register");
        json.addProperty("phoneNumber", phoneNumber);
        json.addProperty("smsCode", smsCode);
        json.addProperty("setPassword", setPassword);
        json.addProperty("setUsername", setUsername);
        json.addProperty("registerType", registerType);
        json.addProperty("osType", "Android");
        String data = json.toString();

        HttpUtils.postRequest(HttpUtils.BASEURL,
                MD5Builder.encryptStr(data),
                "utf-8",
                listner);

    }


    public void resetLoginPSW(HttpUtils.OnResponseListner listner, String phoneNumber, String smsCode, String newPassword){
        // Shares the changePassword action with resetPaidPSW; only setType tells them apart, Login
        // here and Payment there, so both must be kept in step if the action's fields change.
        JsonObject json = new JsonObject();
        json.addProperty("action", "changePassword");
        json.addProperty("phoneNumber", phoneNumber);
        json.addProperty("smsCode", smsCode);
        json.addProperty("setType", "Login");
        json.addProperty("newPassword", newPassword);
        String data = json.toString();

        HttpUtils.postRequest(HttpUtils.BASEURL,
                MD5Builder.encryptStr(data),
                "utf-8",
                listner);

    }


    public void resetPaidPSW(HttpUtils.OnResponseListner listner, String phoneNumber, String smsCode, String newPassword){
        // Same changePassword request as resetLoginPSW, with setType Payment.
        JsonObject json = new JsonObject();
        json.addProperty("action", "changePassword");
        json.addProperty("phoneNumber", phoneNumber);
        json.addProperty("smsCode", smsCode);
        json.addProperty("setType", "Payment");
        json.addProperty("newPassword", newPassword);
        String data = json.toString();

        HttpUtils.postRequest(HttpUtils.BASEURL,
                MD5Builder.encryptStr(data),
                "utf-8",
                listner);

    }

    public void upgradePSW(HttpUtils.OnResponseListner listner, String phoneNumber, String smsCode, String loginPassword, String payPassword){
        // Sends loginPassword and payPassword together with the SMS code in one upgradePassword
        // action; unlike login and register it carries no osType.
        JsonObject json = new JsonObject();
        json.addProperty("action", "upgradePassword");
        json.addProperty("phoneNumber", phoneNumber);
        json.addProperty("smsCode", smsCode);
        json.addProperty("loginPassword", loginPassword);
        json.addProperty("payPassword", payPassword);
        String data = json.toString();

        HttpUtils.postRequest(HttpUtils.BASEURL,
                MD5Builder.encryptStr(data),
                "utf-8",
                listner);

    }

    public void loadRegoptions(HttpUtils.OnResponseListner listner, String registerType){
        // registerType is placed verbatim in quotes, e.g. "A" gives
        // {"action":"loadRegoptions","registerType":"A"}.
        String data = String.format("{\"action\":\"loadRegoptions\",\"registerType\":\"%s\"}", registerType);

        HttpUtils.postRequest(HttpUtils.BASEURL,
                MD5Builder.encryptStr(data),
                "utf-8",
                listner);
    }

    public void loadRegions(HttpUtils.OnResponseListner listner){
        // The format string holds no placeholders, so String.format returns it unchanged and the
        // request carries only the action.
        String data = String.format("{\"action\":\"loadRegion\"}");

        HttpUtils.postRequest(HttpUtils.BASEURL,
                MD5Builder.encryptStr(data),
                "utf-8",
                listner);
    }

    // activeSupplier: address 为详细地址, 非地区
    public void activateAccount(HttpUtils.OnResponseListner listner, String setName,String userId, String setTypecode,
                                String setTypename, String addrPid,String addrPname, String addrCid,
                                String addrCname, String addrZid, String addrZname, String address,
                                String licenceCode, String bankHolder, String bankCode, String bankName,
                                String bankNumber
    ){
            // Supplier activation sends three id/name pairs (addrP, addrC, addrZ) plus the
            // free-text address, followed by licence and bank fields; every value is added as a
            // string.
            JsonObject json = new JsonObject();
            json.addProperty("action", "activeSupplier");
            json.addProperty("setName", setName);
            json.addProperty("userId", userId);
            json.addProperty("setTypecode", setTypecode);
            json.addProperty("setTypename", setTypename);
            json.addProperty("addrPid", addrPid);
            json.addProperty("addrPname", addrPname);
            json.addProperty("addrCid", addrCid);
            json.addProperty("addrCname", addrCname);
            json.addProperty("addrZid", addrZid);
            json.addProperty("addrZname", addrZname);
            json.addProperty("address", address);
            json.addProperty("licenceCode", licenceCode);
            json.addProperty("bankHolder", bankHolder);
            json.addProperty("bankCode", bankCode);
            json.addProperty("bankName", bankName);
            json.addProperty("bankNumber", bankNumber);
            String data = json.toString();

            HttpUtils.postRequest(HttpUtils.BASEURL,
                    MD5Builder.encryptStr(data),
                    "utf-8",
                    listner);
    }

    /**
     * Buyer counterpart of activateAccount: the same name, type and address fields under the
     * activeBuyer action, but contactTel, contactEmail and contactQQ instead of licence and bank
     * details.
     */
    public void activateBuyerAccount(HttpUtils.OnResponseListner listner, String setName,String userId, String setTypecode, String setTypename, String addrPid, String addrPname, String addrCid, String addrCname, String addrZid, String addrZname, String address, String contactTel, String contactEmail, String contactQQ){
        JsonObject json = new JsonObject();
        json.addProperty("action", "activeBuyer");
        json.addProperty("setName", setName);
        json.addProperty("userId", userId);
        json.addProperty("setTypecode", setTypecode);
        json.addProperty("setTypename", setTypename);
        json.addProperty("addrPid", addrPid);
        json.addProperty("addrPname", addrPname);
        json.addProperty("addrCid", addrCid);
        json.addProperty("addrCname", addrCname);
        json.addProperty("addrZid", addrZid);
        json.addProperty("addrZname", addrZname);
        json.addProperty("address", address);
        json.addProperty("contactTel", contactTel);
        json.addProperty("contactEmail", contactEmail);
        json.addProperty("contactQQ", contactQQ);
        String data = json.toString();
        HttpUtils.postRequest(HttpUtils.BASEURL,
                MD5Builder.encryptStr(data),
                "utf-8",
                listner);
    }


}
