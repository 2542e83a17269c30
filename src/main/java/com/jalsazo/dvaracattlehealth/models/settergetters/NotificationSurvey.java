package com.jalsazo.dvaracattlehealth.models.settergetters;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of a notification's survey: its text, its data (e.g. a video or image reference) and its
 * type, the row kind that DynamicFormModel reads (0 text, 1 image, 2 video, 3 text answer, 4 submit
 * button, 5 yes/no dropdown). Filled by Gson from a push message's "surveyQuestion" list and by
 * Firestore from a notification document's "notificationSurvey" list; it travels in intent extras,
 * so it is Serializable.
 */
public class NotificationSurvey implements Serializable {
    @SerializedName("data")
    public String data;
    @SerializedName("text")
    public String text;
    @SerializedName("type")
    public int type;

    public NotificationSurvey() {
    }

    public String getData() {
        return data;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }
}
