/*
 * Gson-mapped result holding four strings: message, muzzleScore, recommendation index and
 * responseCode.
 */
package com.jalsazo.dvaracattlehealth.models.Response;

import com.google.gson.annotations.SerializedName;

public class ResHealthIndexScore {

    @SerializedName("message")
    public String message;

    @SerializedName("muzzleScore")
    public String muzzleScore;

    /**
     * The JSON key recommendationIndex differs from the field spelling recommendataionIndex; the
     * annotation links them, so the field and its accessors can be renamed without changing the
     * key.
     */
    @SerializedName("recommendationIndex")
    public String recommendataionIndex;

    /**
     * A String here, unlike the Integer responseCode in Response.Data, so checks must compare text
     * or parse it first.
     */
    @SerializedName("responseCode")
    public String responseCode;

    public String getMessage() {
        return message;
    }

    public String getMuzzleScore() {
        return muzzleScore;
    }

    public String getRecommendataionIndex() {
        return recommendataionIndex;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMuzzleScore(String muzzleScore) {
        this.muzzleScore = muzzleScore;
    }

    public void setRecommendataionIndex(String recommendataionIndex) {
        this.recommendataionIndex = recommendataionIndex;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }
}
