/*
 * Serializable record of one cattle submission without the calving and pregnancy fields that
 * MicroPapBreed carries. It holds identifiers, bovine type, coordinates, two time strings,
 * location text, a WhatsApp number, a recommendation status and labelled photo URLs. The empty
 * constructor presets only recommendationStatus, and the setters fill everything else.
 */
package com.jalsazo.dvaracattlehealth.models.settergetters;

import java.io.Serializable;
import java.util.ArrayList;

public class MicroPapFeed implements Serializable {

    public String userDeviceId;
    public String cattleId;
    public String cattleName;
    public String bovineType;
    /**
     * Primitive doubles default to 0.0, so an unset location reads as 0.0, 0.0 rather than null.
     */
    public double lat;
    public double lng;
    /**
     * timestamp and timeMillis are stored separately as text. Nothing keeps them consistent.
     */
    public String timestamp;
    public String timeMillis;
    public String village;
    public String pincode;
    public String state;
    public String whatsAppNumber;
    public String recommendationStatus;

    /**
     * Null until setPhotos runs. The getter hands back this same list, not a copy.
     */
    public ArrayList<Photo> photos;

    /**
     * recommendationStatus starts as "No"; every other reference field starts null.
     */
    public MicroPapFeed() {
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

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    /**
     * Pairs a label with a URL string. It is its own class, not interchangeable with
     * MicroPapBreed.Photo.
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
