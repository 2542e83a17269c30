/*
 * Holds the profile fields, each with a getter and a setter, and serializes as one nested object.
 * ProfileActivity fills them from the form before the merge.
 */
package com.jalsazo.dvaracattlehealth.models;

import java.io.Serializable;

/**
 * A profile entry, kept as userDetails.personal_details. Unlike UserDetails, its name, gender and
 * age start null, not "".
 */
public class PersonalDetails implements Serializable {
    /**
     * The ten digits as typed, without the +91 prefix.
     */
    public String mobileNumber;
    public String name;
    public String gender;
    /**
     * The label text of the chosen age entry, not a number.
     */
    public String age;
    /**
     * Copied from the stored installDate value.
     */
    public String installDate;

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

    public String getInstallDate() {
        return installDate;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }
}
