/*
 * Serves both requests of a two-step flow and tells them apart by requestId. Any id other than
 * "fetchLanguage" is treated as the version check: it fills languageFetcher with the server
 * settings, rebuilds the settings' language list, and then either uses the cached text or starts a
 * download that comes back to this same callback. canUseCache and languageCode are fixed per
 * instance, so the follow-up download uses the same code in lower case. Language text that parses
 * is placed in settings.languageController, and then finishLanguageUpdate is called.
 */
package app.callbacks;

import android.content.Context;
import android.text.TextUtils;

import app.cattle.ui.EncryptedPrefsHelper;
import app.location.LanguageFetcher;
import app.location.LanguageHolder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalsazo.dvaracattlehealth.activity.SettingsActivity;
import com.jalsazo.dvaracattlehealth.models.LanguageModel;
import com.jalsazo.dvaracattlehealth.models.settergetters.LanguageController;

import org.json.JSONObject;

/**
 * Handles the language version check and the language download for SettingsActivity.
 * A version response updates the stored settings and either reuses the cached language
 * or requests a fresh one; a "fetchLanguage" response caches and applies the language.
 * Any failure dismisses the progress dialog.
 */
public class LanguageFetchCallback implements LanguageFetcher.ResultCallback {
    /**
     * Activity whose fetcher, language list, controller, context and progress dialog this callback
     * reads and writes.
     */
    public final SettingsActivity settings;
    /**
     * When false, the version check always downloads, even if the stored version is current.
     */
    public final boolean canUseCache;
    public final String languageCode;

    public LanguageFetchCallback(SettingsActivity settings, boolean canUseCache, String languageCode) {
        this.settings = settings;
        this.canUseCache = canUseCache;
        this.languageCode = languageCode;
    }

    @Override
    public void onResult(String response, boolean success, Exception exception, String tag, String requestId) {
        try {
            // A null requestId throws here and lands in the catch block, which dismisses the
            // dialog.
            if (!requestId.equalsIgnoreCase("fetchLanguage")) {
                if (success) {
                    // Every key read below is required; a missing key or a non-numeric version
                    // throws and ends in the catch block.
                    JSONObject result = new JSONObject(response).getJSONObject("result");
                    int languageVersion = Integer.parseInt(result.getString("languaguageVersionCode"));
                    int appVersion = Integer.parseInt(result.getString("versionCode"));
                    this.settings.languageFetcher.setAppVersion(appVersion);
                    String url = result.getString("url");
                    this.settings.languageFetcher.setLanguageUrl(url);
                    String langList = result.getString("languagelist");
                    this.settings.languageFetcher.setLanguageList(langList);
                    String whatupCounter = result.getString("whatupCounter");
                    this.settings.languageFetcher.setWhatupCounter(whatupCounter);
                    String dvaraBi = result.getString("dvaraBI");
                    this.settings.languageFetcher.setBiValue(dvaraBi);
                    boolean dialogCancelable = result.getBoolean("dialogCancelable");
                    this.settings.languageFetcher.setDialogCancelable(dialogCancelable);
                    // languagelist is parsed as a JSON object of key to name, and each pair
                    // becomes one LanguageModel.
                    JsonObject languageJson = new Gson().fromJson(langList, JsonObject.class);
                    // The list is cleared first, so a repeated check does not add duplicate
                    // entries.
                    this.settings.languages.clear();
                    for (String key : languageJson.keySet()) {
                        // toString returns the JSON form, so a string value arrives quoted; for
                        // example, "\"name\"" becomes name.
                        String value = languageJson.get(key).toString().replace("\"", "");
                        this.settings.languages.add(new LanguageModel(key, value));
                    }
                    // Example: a server version of 3 with a stored 3 or 5 and canUseCache true
                    // reads the cache, while a server version of 4 with a stored 3 downloads.
                    if (languageVersion <= this.settings.languageFetcher.getLanguageVersion() && this.canUseCache) {
                        Context context = this.settings.context;
                        String cachedLanguage = new EncryptedPrefsHelper().readValue(this.settings.defaultLanguage, context);
                        // An empty cache still leads to a download, even when the version is
                        // current.
                        if (TextUtils.isEmpty(cachedLanguage)) {
                            // The new version is recorded before the download starts; if that
                            // download fails, it is reset to 0 below.
                            this.settings.languageFetcher.setLanguageVersion(languageVersion);
                            this.settings.languageFetcher.fetchLanguage(this.languageCode.toLowerCase(), "fetchLanguage");
                        } else {
                            this.settings.languageController = new Gson().fromJson(cachedLanguage, LanguageController.class);
                            SettingsActivity.finishLanguageUpdate(this.settings);
                        }
                    } else {
                        this.settings.languageFetcher.setLanguageVersion(languageVersion);
                        this.settings.languageFetcher.fetchLanguage(this.languageCode.toLowerCase(), "fetchLanguage");
                    }
                } else {
                    // A failed version check makes no further request and only closes the dialog.
                    this.settings.languageProgressDialog.dismiss();
                }
            } else if (success) {
                // The shared LanguageHolder instance is reset before the new language is applied.
                LanguageHolder.instance = null;
                Context appContext = this.settings.context;
                this.settings.languageController = new Gson().fromJson(response, LanguageController.class);
                // The raw response is cached only once it has parsed, so a response that fails to
                // parse is not stored.
                new EncryptedPrefsHelper().writeValue(this.settings.defaultLanguage, response, appContext);
                SettingsActivity.finishLanguageUpdate(this.settings);
            } else {
                // The version stored before the download is dropped, so a later visit fetches again.
                this.settings.languageFetcher.setLanguageVersion(0);
                this.settings.languageProgressDialog.dismiss();
            }
        } catch (Exception e) {
            this.settings.languageProgressDialog.dismiss();
        }
    }
}
