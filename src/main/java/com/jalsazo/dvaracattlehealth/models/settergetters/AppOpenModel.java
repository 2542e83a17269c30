/*
 * Serializable holder for a single timestamp string, stored as text and passed through the getter
 * and setter without parsing or checks.
 */
package com.jalsazo.dvaracattlehealth.models.settergetters;

import java.io.Serializable;

public class AppOpenModel implements Serializable {
    public String homePageTimestamp;

    public String getHomePageTimestamp() {
        return homePageTimestamp;
    }

    public void setHomePageTimestamp(String homePageTimestamp) {
        this.homePageTimestamp = homePageTimestamp;
    }
}
