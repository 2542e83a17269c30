/*
 * Notification record mapped to and from JSON by Gson, one field per key, with getters and setters
 * for every field except timestampinmillisec's neighbours that share names with their keys. A full
 * constructor fills every field except sno, and a no-argument constructor leaves all fields null
 * for Gson or setters to fill.
 */
package com.jalsazo.dvaracattlehealth.models;

import com.google.gson.annotations.SerializedName;

import com.jalsazo.dvaracattlehealth.models.settergetters.NotificationSurvey;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance also writes the notificationSurvey list, so it throws
 * NotSerializableException if a survey element is not Serializable.
 */
public class NotificationModel implements Serializable {
    @SerializedName("sno")
    public String sno;
    @SerializedName("timestampinmillisec")
    public Long timestampinmillisec;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("isDeleted")
    public String isDeleted;
    @SerializedName("message")
    public String message;
    @SerializedName("title")
    public String title;
    @SerializedName("tokenId")
    public String tokenId;
    /**
     * Kept as text alongside timestampinmillisec; nothing here keeps the two in step.
     */
    @SerializedName("timeStamp")
    public String timeStamp;

    @SerializedName("isRead")
    public String isRead;

    @SerializedName("notificationType")
    public String notificationType;
    @SerializedName("notificationSurvey")
    public ArrayList<NotificationSurvey> notificationSurvey;

    @SerializedName("notificationId")
    public String notificationId;



    /**
     * Parameter order is timestampinmillisec, imageUrl, isDeleted, message, title, tokenId,
     * timeStamp, isRead, notificationType, notificationSurvey, notificationId; most are Strings,
     * so swapped arguments still compile. The list parameter is a raw ArrayList, so the compiler
     * does not check that its elements are NotificationSurvey.
     */
    public NotificationModel(Long timestampinmillisec, String imageUrl,
                             String isDeleted,
                             String message, String title, String tokenId, String timeStamp,String isRead, String notificationType, ArrayList notificationSurvey,String notificationId) {
        this.timestampinmillisec = timestampinmillisec;
        this.imageUrl = imageUrl;
        this.isDeleted = isDeleted;
        this.message = message;
        this.title = title;
        this.tokenId = tokenId;
        this.timeStamp = timeStamp;
        this.isRead = isRead;
        this.notificationType = notificationType;
        this.notificationSurvey = notificationSurvey;
        this.notificationId = notificationId;
    }

    /**
     * Leaves every field null, including the survey list.
     */
    public NotificationModel() {

    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getMessage() {
        return message;
    }

    public String getNotificationId() {
        return notificationId;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this model.
     */
    public ArrayList<NotificationSurvey> getNotificationSurvey() {
        return notificationSurvey;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getSno() {
        return sno;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public Long getTimestampinmillisec() {
        return timestampinmillisec;
    }

    public String getTitle() {
        return title;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setNotificationSurvey(ArrayList<NotificationSurvey> notificationSurvey) {
        this.notificationSurvey = notificationSurvey;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTimestampinmillisec(Long timestampinmillisec) {
        this.timestampinmillisec = timestampinmillisec;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}
