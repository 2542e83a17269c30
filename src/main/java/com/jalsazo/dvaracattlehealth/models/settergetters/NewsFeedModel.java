/*
 * News item with six String fields, each mapped by @SerializedName to a JSON key of the same
 * spelling, so Gson can fill it. The empty constructor leaves all fields null. The six-argument
 * constructor sets them all, and the setters change them one at a time.
 */
package com.jalsazo.dvaracattlehealth.models.settergetters;

import com.google.gson.annotations.SerializedName;

public class NewsFeedModel {


    @SerializedName("id")
    public String id;
    @SerializedName("image")
    public String image;
    @SerializedName("displayDate")
    public String displayDate;
    /**
     * The key timestampinmillisec is all lower case and must match the JSON exactly. The value
     * stays text and is not parsed as a number here.
     */
    @SerializedName("timestampinmillisec")
    public String timestampinmillisec;
    @SerializedName("description")
    public String description;
    @SerializedName("title")
    public String title;

    public NewsFeedModel() {
    }

    /**
     * Parameter order is id, title, description, image, display date, timestamp, which differs
     * from field order. All six are Strings, so a swapped argument compiles silently.
     */
    public NewsFeedModel(String id, String title, String description, String image, String displayDate,
                         String timestampinmillisec) {
        this.description = description;
        this.displayDate = displayDate;
        this.id = id;
        this.image = image;
        this.timestampinmillisec = timestampinmillisec;
        this.title = title;

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public String getTimestampinmillisec() {
        return timestampinmillisec;
    }

    public void setTimestampinmillisec(String timestampinmillisec) {
        this.timestampinmillisec = timestampinmillisec;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
