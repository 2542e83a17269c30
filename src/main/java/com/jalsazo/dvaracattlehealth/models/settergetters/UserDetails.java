/*
 * Serializable user profile holding device and contact identifiers, an install date, referral
 * fields, a token, a language string and two lists. One list holds device Metadata and the other
 * holds PersonalDetails. Name, gender and age start as empty strings while every other field
 * starts null, so callers checking for missing values must handle both cases. Only age has a
 * constructor shortcut; everything else goes through setters or direct field access.
 */
package com.jalsazo.dvaracattlehealth.models.settergetters;

import com.jalsazo.dvaracattlehealth.models.PersonalDetails;

import java.io.Serializable;
import java.util.ArrayList;

public class UserDetails implements Serializable {
    public String deviceId;
    public String installDate;
    public String mobileNumber;
    /**
     * These three default to "" rather than null, so getName, getGender and getAge return an empty
     * string until set.
     */
    public String name = "";
    public String gender = "";
    public String age = "";
    public String whatsApp;
    public String referBy;
    public String tokenId;
    public String referrerDeviceId;
    public String userLanguage;
    /**
     * Null until setMetadata runs, and returned as the same list, not a copy.
     */
    public ArrayList<Metadata> metadata;
    /**
     * Has no getter or setter, so it is read and written only through the public field.
     */
    public ArrayList<PersonalDetails> personal_details;

    public UserDetails() {
    }

    /**
     * Sets only age. Name and gender keep their "" defaults, and all other fields stay null.
     */
    public UserDetails(String age) {
        this.age = age;

    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getInstallDate() {
        return installDate;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getWhatsApp() {
        return whatsApp;
    }

    public void setWhatsApp(String whatsApp) {
        this.whatsApp = whatsApp;
    }

    public String getReferBy() {
        return referBy;
    }

    public void setReferBy(String referBy) {
        this.referBy = referBy;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getReferrerDeviceId() {
        return referrerDeviceId;
    }

    public void setReferrerDeviceId(String referrerDeviceId) {
        this.referrerDeviceId = referrerDeviceId;
    }

    public String getUserLanguage() {
        return userLanguage;
    }

    public void setUserLanguage(String userLanguage) {
        this.userLanguage = userLanguage;
    }

    public ArrayList<Metadata> getMetadata() {
        return metadata;
    }

    public void setMetadata(ArrayList<Metadata> metadata) {
        this.metadata = metadata;
    }

    /**
     * A static nested Serializable type, so metadata lists can be serialised with the enclosing
     * UserDetails. All seven fields are Strings that start null.
     */
    public static class Metadata implements Serializable {
        public String sdkVersion;
        public String brand;
        public String modelName;
        public String versionName;
        public String oSversion;
        /**
         * lat and lang are held as text, not numbers. Nothing here parses or validates them.
         */
        public String lat;
        public String lang;

        public String getSdkVersion() {
            return sdkVersion;
        }

        public void setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        // The argument is ignored; the stored version name is returned.
        public String getVersionName(String versionName) {
            return this.versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        /**
         * The accessor names keep the field's lower-case o, as getoSversion and setoSversion.
         */
        public String getoSversion() {
            return oSversion;
        }

        public void setoSversion(String oSversion) {
            this.oSversion = oSversion;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }
    }
}
