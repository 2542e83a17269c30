/*
 * Serializable record of five strings (assignTo, lead, message, messageid, status) mapped by Gson,
 * built empty or all at once.
 */
package com.jalsazo.dvaracattlehealth.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UsersRequest implements Serializable
{

    @SerializedName("assignTo")
    public String assignTo;
        @SerializedName("lead")
        public String lead;
        @SerializedName("message")
        public String message;
        @SerializedName("messageid")
        public String messageid;
        @SerializedName("status")
        public String status;

/**
 * Leaves all five fields null for Gson or the setters to fill.
 */
public UsersRequest() { }

    /**
     * Argument order is status, message, lead, messageid, assignTo, which is not the field order.
     * All five are Strings, so swapped arguments compile silently.
     */
    public UsersRequest(String status, String message, String lead, String messageid, String assignTo) {
        this.status = status;
        this.message = message;
        this.lead = lead;
        this.messageid = messageid;
        this.assignTo = assignTo;
    }

    public String getAssignTo() {
        return assignTo;
    }

    public String getLead() {
        return lead;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageid() {
        return messageid;
    }

    public String getStatus() {
        return status;
    }

    public void setAssignTo(String assignTo) {
        this.assignTo = assignTo;
    }

    public void setLead(String lead) {
        this.lead = lead;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
