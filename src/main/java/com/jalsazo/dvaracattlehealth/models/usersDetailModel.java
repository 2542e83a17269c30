package com.jalsazo.dvaracattlehealth.models;

import c.g.g.b0.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Device and version details are all kept as Strings, so versionCode and sdkVersion need parsing
 * before any numeric comparison.
 */
public class usersDetailModel {
    @b("brandName")
    public String brandName;
@b("installDate")
public String installDate;
@b("modelName")

public String modelName;
@b("sdkVersion")

public String sdkVersion;
@b("versionCode")

public String versionCode;
@b("versionName")
public String versionName;
@b("oSversion")
public String oSversion;



    /**
     * Only modelList is initialised. Every String field stays null until set.
     */
    public usersDetailModel() {
    }

    public String getBrandName() {
        return brandName;
    }

    public String getInstallDate() {
        return installDate;
    }

    public List<usersDetailModel> getModelList() {
        return modelList;
    }

    public String getModelName() {
        return modelName;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getoSversion() {
        return oSversion;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    public void setModelList(List<usersDetailModel> modelList) {
        this.modelList = modelList;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setoSversion(String oSversion) {
        this.oSversion = oSversion;
    }

    public List<usersDetailModel> modelList = new ArrayList<>();
}
