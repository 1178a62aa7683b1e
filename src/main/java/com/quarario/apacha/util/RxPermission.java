/*
 * Requests single Android runtime permissions through RxPermissions. Each method builds a fresh
 * RxPermissions from the caller's Context, which must be an Activity because of the cast.
 * IPermissionSuccess.onPermission runs only when the user grants the permission; a denial produces
 * no callback at all. Some methods are instance methods and others are static, so the former need
 * an RxPermission object.
 */
package com.quarario.apacha.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class RxPermission {

    /**
     * 定位权限
     */
    public void locationRxPermission (final Context mContext, final IPermissionSuccess listener) {
        RxPermissions permissions = new RxPermissions((Activity) mContext);
        // The request emits true only if the permission is granted or was already held, so false
        // is silently dropped.
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(aBoolean -> {
            if (aBoolean){
                listener.onPermission();
            }
        });
    }

    /**
     * 相机权限
     */
    public void photoRxpermission (final Context mContext, final IPermissionSuccess listener) {
        RxPermissions permissions = new RxPermissions((Activity) mContext);
        permissions.request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
            if (aBoolean){
                listener.onPermission();
            }
        });
    }

    /**
     * 读取联系人权限
     */
    public void writeRxPermission (final Context mContext, final IPermissionSuccess listener) {
        RxPermissions permissions = new RxPermissions((Activity) mContext);
        // The permission actually requested is READ_CONTACTS.
        permissions.request(Manifest.permission.READ_CONTACTS).subscribe(aBoolean -> {
            if (aBoolean){
                listener.onPermission();
            }
        });
    }

    /**
     * 传感器权限
     */
    public void body_sensors () {

    }

    /**
     * 短信权限
     */
    public void smsRxpermission (){

    }

    /**
     * 手机权限
     */
    public static void phoneRxpermission (final Context mContext, final IPermissionSuccess listener) {
        RxPermissions permissions = new RxPermissions((Activity) mContext);
        permissions.request(Manifest.permission.READ_PHONE_STATE).subscribe(aBoolean -> {
            if (aBoolean){
                listener.onPermission();
            }
        });
    }

    /**
     * 电话权限
     */
    public static void readAndWriteRxPermission (final Context mContext, final IPermissionSuccess listener) {
        RxPermissions permissions = new RxPermissions((Activity) mContext);
        // Requests the same READ_PHONE_STATE permission as phoneRxpermission, so the two behave
        // the same.
        permissions.request(Manifest.permission.READ_PHONE_STATE).subscribe(aBoolean -> {
            if (aBoolean){
                listener.onPermission();
            }
        });
    }

    /**
     * 写入本地存储权限
     */
    public static void write_external_storage (final Context mContext, final IPermissionSuccess listener) {
        RxPermissions permissions = new RxPermissions((Activity) mContext);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean){
                listener.onPermission();
            }
        });
    }



    /**
     * The callback has no arguments because it is only ever invoked on a grant.
     */
    public interface IPermissionSuccess {
        void onPermission();
    }


}
