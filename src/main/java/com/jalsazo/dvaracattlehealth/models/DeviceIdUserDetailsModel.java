/*
 * Holds five text values about one user (name, pincode, milk poured, herd size and where milk is
 * poured), each reachable through its public field or a getter and setter, with no checking or
 * conversion.
 */
package com.jalsazo.dvaracattlehealth.models;

import java.io.Serializable;

public class DeviceIdUserDetailsModel implements Serializable {
    public String name;
    public String pincode;
    /**
     * Every field, herd size included, is a String, so callers must do any number parsing
     * themselves; a field left unset reads as null.
     */
    public String milkPoured;
    public String herdSize;
    public String whereMilkPoured;

    public String getHerdSize() {
        return herdSize;
    }

    public String getMilkPoured() {
        return milkPoured;
    }

    public String getName() {
        return name;
    }

    public String getPincode() {
        return pincode;
    }

    public String getWhereMilkPoured() {
        return whereMilkPoured;
    }

    public void setHerdSize(String herdSize) {
        this.herdSize = herdSize;
    }

    public void setMilkPoured(String milkPoured) {
        this.milkPoured = milkPoured;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setWhereMilkPoured(String whereMilkPoured) {
        this.whereMilkPoured = whereMilkPoured;
    }
}
