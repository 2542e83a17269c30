/*
 * Pairs two strings, language and nativeLangauge; the only constructor takes both, so every
 * instance starts with both set, and the setters can replace them later.
 */
package com.jalsazo.dvaracattlehealth.models;

public class LanguageModel {
    public String language;

    public LanguageModel(String language, String nativeLangauge) {
        this.language = language;
        this.nativeLangauge = nativeLangauge;
    }

    public String getLanguage() {
        return language;
    }

    public String getNativeLangauge() {
        return nativeLangauge;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNativeLangauge(String nativeLangauge) {
        this.nativeLangauge = nativeLangauge;
    }

    public String nativeLangauge;
}
