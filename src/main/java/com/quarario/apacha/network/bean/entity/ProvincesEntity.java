/*
 * Holds a regionId and regionName; the name is written through setRegionNamee, not setRegionName,
 * so callers must use that spelling.
 */
package com.quarario.apacha.network.bean.entity;

public class ProvincesEntity {

    private String regionId;
    private String regionName;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionNamee(String regionName) {
        this.regionName = regionName;
    }

}
