/*
 * Serializable record of five cattle attributes, all held as Strings. It is filled either by the
 * five-argument constructor or by setters after the empty constructor. Nothing is parsed or
 * checked, so numeric-looking values such as days since calving or month counts stay as text.
 */
package com.jalsazo.dvaracattlehealth.models.settergetters;

import java.io.Serializable;

public class CattleDetails implements Serializable {
    public String CattleType;
    public String daysSinceLastCalving;
    public String MilkingType;
    public String noOfMonths;
    public String PregnancyStatus;

    /**
     * Leaves every field null until the setters assign them.
     */
    public CattleDetails() {
    }

    /**
     * Argument order is type, days since calving, milking type, pregnancy status, month count,
     * which differs from field declaration order. All five are Strings, so a swapped argument
     * still compiles.
     */
    public CattleDetails(String cattleType, String daysSinceLastCalving, String milkingType,String pregnancyStatus, String noOfMonths) {
        CattleType = cattleType;
        this.daysSinceLastCalving = daysSinceLastCalving;
        MilkingType = milkingType;
        PregnancyStatus = pregnancyStatus;
        this.noOfMonths = noOfMonths;
    }



    public String getCattleType() {
        return CattleType;
    }

    public void setCattleType(String cattleType) {
        CattleType = cattleType;
    }

    public String getDaysSinceLastCalving() {
        return daysSinceLastCalving;
    }

    public void setDaysSinceLastCalving(String daysSinceLastCalving) {
        this.daysSinceLastCalving = daysSinceLastCalving;
    }

    public String getMilkingType() {
        return MilkingType;
    }

    public void setMilkingType(String milkingType) {
        MilkingType = milkingType;
    }

    public String getPregnancyStatus() {
        return PregnancyStatus;
    }

    public void setPregnancyStatus(String pregnancyStatus) {
        PregnancyStatus = pregnancyStatus;
    }

    public String getNoOfMonths() {
        return noOfMonths;
    }

    public void setNoOfMonths(String noOfMonths) {
        this.noOfMonths = noOfMonths;
    }

}
