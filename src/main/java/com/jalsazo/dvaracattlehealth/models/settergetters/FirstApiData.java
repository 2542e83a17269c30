/*
 * Serializable bundle for one cattle record tied to a mobile number: identifiers, cattle
 * attributes, two score strings and a photo Uri. The constructor sets all ten fields at once, and
 * setters can replace any of them afterwards. Uri does not go through default serialisation, so
 * the photo field is transient. The writeObject and readObject pair carries the photo as a string
 * after the default fields, and the two methods must stay in step.
 */
package com.jalsazo.dvaracattlehealth.models.settergetters;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FirstApiData implements Serializable {
    public String  mobileNumber;
    public String cattleId;
    public String cattleType;
    public String daysSinceLastCalving;
    public String noOfMonths;
    public String pregnancyStatus;
    public String milkStage;
    public String healthIndexScore;
    public String muzzleScore;
    /**
     * Transient, so default serialisation skips it. A null photo round-trips as null.
     */
    public transient Uri photo;

    /**
     * Parameter order differs from field order: milk stage comes before pregnancy status, then
     * month count, photo, health index score and muzzle score. Nine of the ten parameters are
     * Strings, so a swapped argument compiles without error.
     */
    public FirstApiData(String mobileNumber, String cattleId, String cattleType,
                        String daysSinceLastCalving, String milkStage, String pregnancyStatus,
                        String noOfMonths, Uri photo, String healthIndexScore, String muzzleScore) {
        this.mobileNumber = mobileNumber;
        this.cattleId = cattleId;
        this.cattleType = cattleType;
        this.daysSinceLastCalving = daysSinceLastCalving;
        this.milkStage = milkStage;
        this.pregnancyStatus = pregnancyStatus;
        this.noOfMonths = noOfMonths;
        this.photo = photo;
        this.healthIndexScore = healthIndexScore;
        this.muzzleScore = muzzleScore;

    }


    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getCattleId() {
        return cattleId;
    }

    public void setCattleId(String cattleId) {
        this.cattleId = cattleId;
    }

    public String getCattleType() {
        return cattleType;
    }

    public void setCattleType(String cattleType) {
        this.cattleType = cattleType;
    }

    public String getDaysSinceLastCalving() {
        return daysSinceLastCalving;
    }

    public void setDaysSinceLastCalving(String daysSinceLastCalving) {
        this.daysSinceLastCalving = daysSinceLastCalving;
    }

    public String getPregnancyStatus() {
        return pregnancyStatus;
    }

    public void setPregnancyStatus(String pregnancyStatus) {
        this.pregnancyStatus = pregnancyStatus;
    }

    public String getMilkStage() {
        return milkStage;
    }

    public void setMilkStage(String milkStage) {
        this.milkStage = milkStage;
    }

    public Uri getPhoto() {
        return photo;
    }

    public void setPhoto(Uri photo) {
        this.photo = photo;
    }

    public String getHealthIndexScore() {
        return healthIndexScore;
    }

    public void setHealthIndexScore(String healthIndexScore) {
        this.healthIndexScore = healthIndexScore;
    }

    public String getMuzzleScore() {
        return muzzleScore;
    }

    public void setMuzzleScore(String muzzleScore) {
        this.muzzleScore = muzzleScore;
    }

    public String getNoOfMonths() {
        return noOfMonths;
    }

    public void setNoOfMonths(String noOfMonths) {
        this.noOfMonths = noOfMonths;
    }

    // Uri is not Serializable, so the photo is written as its text and parsed back.
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Written after the default fields, so readObject must read in the same order. A null
        // photo is written as a null object, not as an empty string.
        out.writeObject(photo == null ? null : photo.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Reads the extra object that writeObject appended. The cast assumes it is a String or
        // null; any other type throws ClassCastException here.
        String text = (String) in.readObject();
        photo = text == null ? null : Uri.parse(text);
    }
}
