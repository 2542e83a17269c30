/*
 * Handles both stages of loading the app's language texts, and the mode string tells the stages
 * apart. In the version stage it copies the server settings onto the activity's LanguageFetcher
 * and rebuilds the language list. It then either starts the download stage or reuses texts cached
 * in encrypted preferences under activity.pendingLanguage. In the download stage it parses the
 * texts into a LanguageController, caches them under the same key and opens the login screen. A
 * failure in either stage hides the progress dialog without moving on.
 */
package app.cattle.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import app.location.LanguageFetcher;
import app.location.LanguageHolder;

import com.jalsazo.dvaracattlehealth.activity.LoginScreenActivity;
import com.jalsazo.dvaracattlehealth.languageSelection;
import com.jalsazo.dvaracattlehealth.models.LanguageModel;
import com.jalsazo.dvaracattlehealth.models.settergetters.LanguageController;

import org.json.JSONObject;

public class LanguageFetchCallback implements LanguageFetcher.ResultCallback {
    /**
     * Language name whose texts are downloaded; it is lowercased before each fetch.
     */
    public final String languageKey;
    /**
     * False forces a download after the version stage even when cached texts exist.
     */
    public final boolean fromCache;
    public final languageSelection activity;

    public LanguageFetchCallback(languageSelection activity, boolean fromCache, String languageKey) {
        this.activity = activity;
        this.fromCache = fromCache;
        this.languageKey = languageKey;
    }

    @Override
    public void onResult(String result, boolean success, Exception e, String updateCheck, String mode) {
        try {
            // Any mode other than "fetchLanguage", such as the "fetchLanguageVersion" sent on
            // save, is handled as the version stage.
            if (!mode.equalsIgnoreCase("fetchLanguage")) {
                if (success) {
                    JSONObject responseJson = new JSONObject(result);
                    JSONObject resultJson = responseJson.getJSONObject("result");

                    int processedLanguageCode = Integer.parseInt(resultJson.getString("languaguageVersionCode"));
                    int processedVersioncode = Integer.parseInt(resultJson.getString("versionCode"));
                    activity.languageFetcher.setAppVersion(processedVersioncode);
                    String processedLanguageUrl = resultJson.getString("url");
                    activity.languageFetcher.setLanguageUrl(processedLanguageUrl);
                    String processedLanguageList = resultJson.getString("languagelist");
                    activity.languageFetcher.setLanguageList(processedLanguageList);
                    String processedWhatupCounter = resultJson.getString("whatupCounter");
                    activity.languageFetcher.setWhatupCounter(processedWhatupCounter);
                    String processedDvaraBi = resultJson.getString("dvaraBI");
                    activity.languageFetcher.setBiValue(processedDvaraBi);
                    boolean processedDialogCancel = resultJson.getBoolean("dialogCancelable");
                    activity.languageFetcher.setDialogCancelable(processedDialogCancel);

                    // languagelist is itself a JSON object encoded as a string, mapping each key
                    // to a display name.
                    com.google.gson.JsonObject languageJson = new com.google.gson.Gson().fromJson(processedLanguageList,com.google.gson.JsonObject.class);
                    // Clearing first keeps repeated version checks from adding the same languages
                    // twice.
                    activity.languages.clear();
                    for (String key : languageJson.keySet()){
                        // toString on a string element keeps its quotes, which are stripped here:
                        // {"hi":"Hindi"} gives LanguageModel("hi", "Hindi").
                        String language = languageJson.get(key).toString().replace("\"","");
                        LanguageModel lobj = new LanguageModel(key,language);
                        activity.languages.add(lobj);
                    }


                    // A download happens when the server's language version is newer than the
                    // stored one or the caller asked for fresh data; server 5 against stored 4
                    // downloads, while 5 against 5 with fromCache true tries the cache first.
                    if (processedLanguageCode > activity.languageFetcher.getLanguageVersion() || !fromCache) {
                        // The new version is stored before the download starts; the failure branch
                        // below resets it to 0.
                        activity.languageFetcher.setLanguageVersion(processedLanguageCode);
                        activity.languageFetcher.fetchLanguage(languageKey.toLowerCase(), "fetchLanguage");
                    } else {
                        String languageResponse = new EncryptedPrefsHelper().readValue(activity.pendingLanguage, activity.context);
                        // An empty cache entry falls back to the download even when the version
                        // matches.
                        if (languageResponse == null || TextUtils.isEmpty(languageResponse)) {
                            activity.languageFetcher.setLanguageVersion(processedLanguageCode);
                            activity.languageFetcher.fetchLanguage(languageKey.toLowerCase(), "fetchLanguage");
                        } else {
                            activity.selectedLanguageController = new com.google.gson.Gson().fromJson(languageResponse, LanguageController.class);
                            Intent loginIntent = new Intent(activity, LoginScreenActivity.class);
                            activity.startActivity(loginIntent);
                            activity.finish();
                        }

                    }
                } else {
                    activity.hideProgressDialog();
                }
            } else {
                if (success) {
                    LanguageHolder.instance = null;
                    activity.selectedLanguageController = new com.google.gson.Gson().fromJson(result, LanguageController.class);
                    // The raw response is cached under pendingLanguage, the key the version stage
                    // reads, so a later run with an unchanged version can skip the download.
                    new EncryptedPrefsHelper().writeValue(activity.pendingLanguage, result, activity.context);
                    Intent loginIntent = new Intent(activity, LoginScreenActivity.class);
                    activity.startActivity(loginIntent);
                    activity.finish();
                } else {
                    // The version stored before the download is dropped, so a later run fetches again.
                    activity.languageFetcher.setLanguageVersion(0);
                    activity.hideProgressDialog();
                }
            }
        } catch (Exception error) {
            // Any parse error or missing field hides the progress dialog and is shown to the user.
            activity.hideProgressDialog();
            Toast.makeText(activity, "" + error, Toast.LENGTH_SHORT).show();
        }
    }
}
