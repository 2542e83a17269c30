/*
 * Data holder whose fields Gson can fill from a JSON object, with each key named by
 * @SerializedName. Most keys map to List<String>, RecommendationIndex and
 * RecommendationIndexBuffalo map to ArrayList<NewResponse>, and torbeNex maps to one TorbeNex
 * object. The getters return the stored references directly and the setters store the argument as
 * given, so changing a returned list changes this object's list. Getter and setter pairs are not
 * laid out next to each other (FinancialScreen, CattleType), so look for both before renaming a
 * field.
 */
package com.jalsazo.dvaracattlehealth.models.settergetters;

import com.google.gson.annotations.SerializedName;

import com.jalsazo.dvaracattlehealth.models.TorbeNex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Per-screen text lists plus two recommendation lists and a torbeNex object. Every annotation
 * string equals its field name except on NewResponseScreen. Fields stay null until assigned.
 */
public class LanguageController implements Serializable {


    /**
     * Gson matches each annotation value to a JSON key exactly, including case. So MenuScreen,
     * main_activity and dsLeadActivity keep their differing styles, and changing one of these
     * strings breaks the mapping even if the field name stays.
     */
    @SerializedName("MenuScreen")
    public List<String> MenuScreen;
    @SerializedName("main_activity")
    public List<String> main_activity;
    @SerializedName("dsLeadActivity")
    public List<String> dsLeadActivity;
    @SerializedName("ProfileScreen")
    public List<String> ProfileScreen;
    @SerializedName("CattleScreen")
    public List<String> CattleScreen;
    @SerializedName("PhotoScreen")
    public List<String> PhotoScreen;
    @SerializedName("ResponseScreen")
    public List<String> ResponseScreen;

    /**
     * The JSON key RecommendationIndex fills the field named NewResponseScreen. Renaming the field
     * is harmless while the annotation stays, but the getter and setter names follow the field,
     * not the key.
     */
    @SerializedName("RecommendationIndex")
    public ArrayList<NewResponse> NewResponseScreen;
    @SerializedName("HomeScreen")
    public List<String> HomeScreen;
    /**
     * Same element type as NewResponseScreen, but filled from a separate key. Each list is read
     * independently, and either may be null while the other is set.
     */
    @SerializedName("RecommendationIndexBuffalo")
    public ArrayList<NewResponse> RecommendationIndexBuffalo;
    @SerializedName("Testimonials")
    public List<String> Testimonials;
    @SerializedName("campaignPage")
    public List<String> campaignPage;
    /**
     * The key is spelled Intrested and must match the JSON exactly. Correcting the spelling in the
     * annotation stops the list from being filled.
     */
    @SerializedName("Intrested")
    public List<String> Intrested;

    @SerializedName("FinancialScreen")
    public List<String> FinancialScreen;
    @SerializedName("FeedbackType")
    public List<String> FeedbackType;
    @SerializedName("FeedbackScreen")
    public List<String> FeedbackScreen;
    @SerializedName("IncreaseMilk")
    public List<String> IncreaseMilk;
    /**
     * This is a single TorbeNex object, not a list like the neighbouring entries. It is kept
     * apart from IncreaseMilk, which is a list of strings.
     */
    @SerializedName("torbeNex")
    public TorbeNex torbeNex;
    @SerializedName("ReferralCode")
    public List<String> ReferralCode;
    @SerializedName("viewPage")
    public List<String> viewPage;
    /**
     * Unlike CattleDetails.CattleType, which holds one value, this holds a list of strings. Its
     * setter sits at the end of the class, apart from its getter.
     */
    @SerializedName("CattleType")
    public List<String> CattleType;
    @SerializedName("PregnantType")
    public List<String> PregnantType;
    @SerializedName("AgeType")
    public List<String> AgeType;
    @SerializedName("DemoScreen")
    public List<String> DemoScreen;

    public List<String> getViewPage() {
        return viewPage;
    }

    public void setViewPage(List<String> viewPage) {
        this.viewPage = viewPage;
    }

    /**
     * The setter for FinancialScreen. Its getter is further down, next to the feedback accessors.
     */
    public void setFinancialScreen(List<String> financialScreen) {
        FinancialScreen = financialScreen;
    }

    /**
     * Returns the stored list itself, or null if the key was absent.
     */
    public ArrayList<NewResponse> getRecommendationIndexBuffalo() {
        return RecommendationIndexBuffalo;
    }

    public void setRecommendationIndexBuffalo(ArrayList<NewResponse> recommendationIndexBuffalo) {
        RecommendationIndexBuffalo = recommendationIndexBuffalo;
    }

    public TorbeNex getTorbeNex() {
        return torbeNex;
    }

    public void setTorbeNex(TorbeNex torbeNex) {
        this.torbeNex = torbeNex;
    }

    public List<String> getHomeScreen() {
        return HomeScreen;
    }

    public List<String> getDemoScreen() {
        return DemoScreen;
    }

    public void setDemoScreen(List<String> demoScreen) {
        DemoScreen = demoScreen;
    }

    public void setHomeScreen(List<String> homeScreen) {
        HomeScreen = homeScreen;
    }

    public List<String> getCampaignPage() {
        return campaignPage;
    }

    public void setCampaignPage(List<String> campaignPage) {
        this.campaignPage = campaignPage;
    }


    public List<String> getDsLeadActivity() {
        return dsLeadActivity;
    }

    public void setDsLeadActivity(List<String> dsLeadActivity) {
        this.dsLeadActivity = dsLeadActivity;
    }

    public List<String> getIntrested() {
        return Intrested;
    }

    public void setIntrested(List<String> intrested) {
        Intrested = intrested;
    }

    public List<String> getTestimonials() {
        return Testimonials;
    }

    public void setTestimonials(List<String> testimonials) {
        Testimonials = testimonials;
    }

    public List<String> getMenuScreen() {
        return MenuScreen;
    }

    public void setMenuScreen(List<String> menuScreen) {
        MenuScreen = menuScreen;
    }


    public List<String> getProfileScreen() {
        return ProfileScreen;
    }

    public void setProfileScreen(List<String> profileScreen) {
        ProfileScreen = profileScreen;
    }

    public List<String> getCattleScreen() {
        return CattleScreen;
    }

    public void setCattleScreen(List<String> cattleScreen) {
        CattleScreen = cattleScreen;
    }

    public List<String> getPhotoScreen() {
        return PhotoScreen;
    }

    public void setPhotoScreen(List<String> photoScreen) {
        PhotoScreen = photoScreen;
    }

    public List<String> getResponseScreen() {
        return ResponseScreen;
    }

    public void setResponseScreen(List<String> responseScreen) {
        ResponseScreen = responseScreen;
    }


    /**
     * Returns the list filled from the RecommendationIndex key.
     */
    public ArrayList<NewResponse> getNewResponseScreen() {
        return NewResponseScreen;
    }

    public void setNewResponseScreen(ArrayList<NewResponse> newResponseScreen) {
        NewResponseScreen = newResponseScreen;
    }

    public List<String> getMain_activity() {
        return main_activity;
    }

    public void setMain_activity(List<String> main_activity) {
        this.main_activity = main_activity;
    }


    public List<String> getFinancialScreen() {
        return FinancialScreen;
    }

    public List<String> getFeedbackType() {
        return FeedbackType;
    }

    public void setFeedbackType(List<String> feedbackType) {
        FeedbackType = feedbackType;
    }

    public List<String> getFeedbackScreen() {
        return FeedbackScreen;
    }

    public void setFeedbackScreen(List<String> feedbackScreen) {
        FeedbackScreen = feedbackScreen;
    }

    public List<String> getIncreaseMilk() {
        return IncreaseMilk;
    }

    public void setIncreaseMilk(List<String> increaseMilk) {
        IncreaseMilk = increaseMilk;
    }

    public List<String> getReferralCode() {
        return ReferralCode;
    }

    public void setReferralCode(List<String> referralCode) {
        ReferralCode = referralCode;
    }

    public List<String> getCattleType() {
        return CattleType;
    }

    public List<String> getPregnantType() {
        return PregnantType;
    }

    public void setPregnantType(List<String> pregnantType) {
        PregnantType = pregnantType;
    }

    public List<String> getAgeType() {
        return AgeType;
    }

    public void setAgeType(List<String> ageType) {
        AgeType = ageType;
    }

    public void setCattleType(List<String> cattleType) {
        CattleType = cattleType;
    }

}
