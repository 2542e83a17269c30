/*
 * Serializable record of one cattle submission. It holds device and cattle identifiers, bovine
 * type, calving and pregnancy details, labelled photo URLs, coordinates, two time strings,
 * location text and a WhatsApp number. The empty constructor presets only recommendationStatus,
 * and every other field stays at its Java default until a setter runs. It shares most fields with
 * MicroPapFeed and adds three calving and pregnancy fields, but its nested Photo is a separate
 * type.
 */
package com.jalsazo.dvaracattlehealth.models.settergetters;

import java.io.Serializable;
import java.util.ArrayList;

public class MicroPapBreed implements Serializable {
    public String userDeviceId;
    public String cattleId;
    public String cattleName;
    public String bovineType;
    public String daysSinceLastCalving;
    public String pregnancyStatus;
    /**
     * Held as text. No code here ties it to pregnancyStatus, so it can be set or left null
     * whatever that status is.
     */
    public String noOfMonthsIfPregnant;
    /**
     * Null until setPhotos runs. ArrayList and Photo are both Serializable, so the list can be
     * serialised with the record.
     */
    public ArrayList<Photo> photos;
    /**
     * Primitive doubles default to 0.0, so an unset coordinate cannot be told apart from a real
     * 0.0 reading.
     */
    public double lat;
    public double lng;
    /**
     * timestamp and timeMillis are independent Strings. Nothing here derives one from the other or
     * keeps them consistent.
     */
    public String timestamp;
    public String timeMillis;
    public String village;
    public String pincode;
    public String state;
    public String whatsAppNumber;
    public String recommendationStatus;

    /**
     * recommendationStatus starts as "No" rather than null, so readers see that value until
     * setRecommendationStatus replaces it. All other reference fields start null.
     */
    public MicroPapBreed() {
        this.recommendationStatus = "No";
    }

    public String getUserDeviceId() {
        return userDeviceId;
    }

    public void setUserDeviceId(String userDeviceId) {
        this.userDeviceId = userDeviceId;
    }

    public String getCattleId() {
        return cattleId;
    }

    public void setCattleId(String cattleId) {
        this.cattleId = cattleId;
    }

    public String getCattleName() {
        return cattleName;
    }

    public void setCattleName(String cattleName) {
        this.cattleName = cattleName;
    }

    public String getBovineType() {
        return bovineType;
    }

    public void setBovineType(String bovineType) {
        this.bovineType = bovineType;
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

    public String getNoOfMonthsIfPregnant() {
        return noOfMonthsIfPregnant;
    }

    public void setNoOfMonthsIfPregnant(String noOfMonthsIfPregnant) {
        this.noOfMonthsIfPregnant = noOfMonthsIfPregnant;
    }

    /**
     * Returns the stored list, not a copy, so changes through it affect this record.
     */
    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(String timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getWhatsAppNumber() {
        return whatsAppNumber;
    }

    public void setWhatsAppNumber(String whatsAppNumber) {
        this.whatsAppNumber = whatsAppNumber;
    }

    public String getRecommendationStatus() {
        return recommendationStatus;
    }

    public void setRecommendationStatus(String recommendationStatus) {
        this.recommendationStatus = recommendationStatus;
    }

    /**
     * A static nested type, so it needs no enclosing instance. It is a different class from
     * MicroPapFeed.Photo despite having the same fields, so lists of one cannot be assigned to the
     * other.
     */
    public static class Photo implements Serializable {
        public String label;
        public String url;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
