/*
 * Adds an appVersion field of type VersionEntity to what CommonEntity holds; its accessors only
 * store and return it.
 */
package com.quarario.apacha.network.bean.entity;

public class LaunchAppEntity extends CommonEntity {

    private VersionEntity appVersion;

    public VersionEntity getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(VersionEntity appVersion) {
        this.appVersion = appVersion;
    }


}
