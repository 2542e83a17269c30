/*
 * Holds three strings named amber, red and green. It is the element type of both recommendation
 * lists in LanguageController.
 */
package com.jalsazo.dvaracattlehealth.models.settergetters;

public class NewResponse {
    public String amber;
    public String red;
    public String green;

    public NewResponse() {
    }

    /**
     * Argument order is amber, red, green. All are Strings, so a swap still compiles.
     */
    public NewResponse(String amber, String red, String green) {
        this.amber = amber;
        this.red = red;
        this.green = green;
    }

    public String getAmber() {
        return amber;
    }

    public void setAmber(String amber) {
        this.amber = amber;
    }

    public String getRed() {
        return red;
    }

    public void setRed(String red) {
        this.red = red;
    }

    public String getGreen() {
        return green;
    }

    public void setGreen(String green) {
        this.green = green;
    }

}
