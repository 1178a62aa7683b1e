package com.quarario.apacha.network.request;

import com.quarario.apacha.MD5Builder;
import com.quarario.apacha.network.HttpUtils;

/**
 *  定义好请求参数， 以及请求格式
 */

public class HeathMethods {

    private HeathMethods(){}

    private static class SingletonHolder{
        private static final HeathMethods INSTANCE = new HeathMethods();
    }

    public static HeathMethods getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public void checkAppVersion(HttpUtils.OnResponseListner listner, String appVersion){
        String data = String.format("{\"action\":\"lunching\",\"appVersion\":\"%s\"}", appVersion);

        HttpUtils.postRequest(HttpUtils.BASEURL,
                MD5Builder.encryptStr(data),
                "utf-8",
                listner);
    }


    public void  login(HttpUtils.OnResponseListner listner, String userName, String userPassword, double lbsX, double lbsY, String lbsAddress){
        String data = String.format("{\"action\":\"userLogin\",\"userName\":\"%s\",\"userPassword\":\"%s\"," +
                        "\"lbsX\":%f,\"lbsY\":%f,\"lbsAddress\":\"%s\"," +
                        "\"osType\": \"Android\"}",
                userName,userPassword,lbsX,lbsY,lbsAddress);

        HttpUtils.postRequest(HttpUtils.BASEURL,
                MD5Builder.encryptStr(data),
                "utf-8",
                listner);
    }


    public void sendSMS(HttpUtils.OnResponseListner listner, String phoneNumber, String smsKey){
        String data = String.format("{\"action\":\"sendSms\",\"phoneNumber\":\"%s\",\"smsKey\":%s,\"userToken\":\"\"}",
                phoneNumber, smsKey);

        HttpUtils.postRequest(HttpUtils.BASEURL,
                MD5Builder.encryptStr(data),
                "utf-8",
                listner);

    }

    public void register(HttpUtils.OnResponseListner listner, String phoneNumber, String smsCode, String setUsername, String setPassword, String registerType){
        String data = String.format("{\"action\":\"register\",\"phoneNumber\":\"%s\",\"smsCode\":\"%s\"," +
                        "\"setPassword\":\"%s\",\"setUsername\":\"%s\",\"registerType\":\"%s\"," +
                        "\"osType\": \"Android\"}",
                phoneNumber, smsCode, setPassword,setUsername,registerType);

        HttpUtils.postRequest(HttpUtils.BASEURL,
                MD5Builder.encryptStr(data),
                "utf-8",
                listner);

    }


    public void resetLoginPSW(HttpUtils.OnResponseListner listner, String phoneNumber, String smsCode, String newPassword){
        String data = String.format("{\"action\":\"changePassword\",\"phoneNumber\":\"%s\",\"smsCode\":\"%s\",\"setType\":\"Login\",\"newPassword\":\"%s\"}",
                phoneNumber, smsCode, newPassword);

        HttpUtils.postRequest(HttpUtils.BASEURL,
                MD5Builder.encryptStr(data),
                "utf-8",
                listner);

    }


    public void resetPaidPSW(HttpUtils.OnResponseListner listner, String phoneNumber, String smsCode, String newPassword){
        String data = String.format("{\"action\":\"changePassword\",\"phoneNumber\":\"%s\",\"smsCode\":\"%s\",\"setType\":\"Payment\",\"newPassword\":\"%s\"}",
                phoneNumber, smsCode, newPassword);

        HttpUtils.postRequest(HttpUtils.BASEURL,
                MD5Builder.encryptStr(data),
                "utf-8",
                listner);

    }

    public void upgradePSW(HttpUtils.OnResponseListner listner, String phoneNumber, String smsCode, String loginPassword, String payPassword){
        String data = String.format("{\"action\":\"upgradePassword\",\"phoneNumber\":\"%s\",\"smsCode\":\"%s\",\"loginPassword\":\"%s\",\"payPassword\":\"%s\"}",
                phoneNumber, smsCode, loginPassword,payPassword);

        HttpUtils.postRequest(HttpUtils.BASEURL,
                MD5Builder.encryptStr(data),
                "utf-8",
                listner);

    }

    public void loadRegoptions(HttpUtils.OnResponseListner listner, String registerType){
        String data = String.format("{\"action\":\"loadRegoptions\",\"registerType\":\"%s\"}", registerType);

        HttpUtils.postRequest(HttpUtils.BASEURL,
                MD5Builder.encryptStr(data),
                "utf-8",
                listner);
    }

    public void loadRegions(HttpUtils.OnResponseListner listner){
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
            String data = String.format("{\"action\":\"activeSupplier\"," +
                    "\"setName\":\"%s\",\"userId\":\"%s\",\"setTypecode\":\"%s\",\"setTypename\":\"%s\"," +
                    "\"addrPid\":\"%s\",\"addrPname\":\"%s\",\"addrCid\":\"%s\",\"addrCname\":\"%s\"," +
                    "\"addrZid\":\"%s\",\"addrZname\":\"%s\",\"address\":\"%s\",\"licenceCode\":\"%s\"," +
                    "\"bankHolder\":\"%s\",\"bankCode\":\"%s\",\"bankName\":\"%s\",\"bankNumber\":\"%s\"}",
                    setName, userId, setTypecode, setTypename, addrPid, addrPname, addrCid, addrCname,
                    addrZid, addrZname, address, licenceCode, bankHolder, bankCode, bankName, bankNumber);

            HttpUtils.postRequest(HttpUtils.BASEURL,
                    MD5Builder.encryptStr(data),
                    "utf-8",
                    listner);
    }

    public void activateBuyerAccount(HttpUtils.OnResponseListner listner, String setName,String userId, String setTypecode, String setTypename, String addrPid, String addrPname, String addrCid, String addrCname, String addrZid, String addrZname, String address, String contactTel, String contactEmail, String contactQQ){
        String data = String.format("{\"action\":\"activeBuyer\"," +
                        "\"setName\":\"%s\",\"userId\":\"%s\",\"setTypecode\":\"%s\",\"setTypename\":\"%s\"," +
                        "\"addrPid\":\"%s\",\"addrPname\":\"%s\",\"addrCid\":\"%s\",\"addrCname\":\"%s\"," +
                        "\"addrZid\":\"%s\",\"addrZname\":\"%s\"," +
                        "\"address\":\"%s\"," +
                        "\"contactTel\":\"%s\",\"contactEmail\":\"%s\",\"contactQQ\":\"%s\"}" ,setName, userId, setTypecode, setTypename, addrPid, addrPname, addrCid, addrCname, addrZid, addrZname, address, contactTel, contactEmail, contactQQ);
        HttpUtils.postRequest(HttpUtils.BASEURL,
                MD5Builder.encryptStr(data),
                "utf-8",
                listner);
    }


}
