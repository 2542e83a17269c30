/*
 * Gson-mapped description of a device and app install (brand, install date, model, SDK and version
 * code and name, OS version), all held as strings. It also holds a list of further instances of
 * the same type, declared at the end of the class.
 */
package com.jalsazo.dvaracattlehealth.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class usersDetailModel {
    @SerializedName("brandName")
    public String brandName;
/**
 * A plain String; no date parsing or format is applied here.
 */
@SerializedName("installDate")
public String installDate;
@SerializedName("modelName")

public String modelName;
@SerializedName("sdkVersion")

public String sdkVersion;
/**
 * Kept as text, so numeric comparison needs parsing by the caller.
 */
@SerializedName("versionCode")

public String versionCode;
@SerializedName("versionName")
public String versionName;
@SerializedName("oSversion")
public String oSversion;



    /**
     * Leaves the string fields null, while modelList still gets its empty list from its
     * initializer.
     */
    public usersDetailModel() {
    }

    public String getBrandName() {
        return brandName;
    }

    public String getInstallDate() {
        return installDate;
    }

    /**
     * Returns the live list, so callers can add to it directly.
     */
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

    /**
     * Replaces the list outright; passing null removes the non-null guarantee that the initializer
     * gives.
     */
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
