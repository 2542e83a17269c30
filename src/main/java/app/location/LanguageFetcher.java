/*
 * Downloads language data and keeps language and app settings in encrypted preferences. A
 * "fetchLanguageVersion" request goes through the Retrofit API when online and hands the reply to
 * a ServerResponseCallback built with this fetcher, while any other request runs
 * FetchLanguageTask, which reads the text at the stored languageUrl on a background thread and
 * reports to the ResultCallback given to the constructor. A full fetch therefore depends on
 * setLanguageUrl having stored a URL first.
 */
package app.location;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.Toast;

import app.cattle.ui.EncryptedPrefsHelper;
import app.api.ApiService;
import app.platform.services.common.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class LanguageFetcher {
    public ResultCallback listener;
    public Context context;
    public EncryptedPrefsHelper prefs;
    public ProgressDialog progressDialog;

    public LanguageFetcher(final ResultCallback listener, Context context) {
        this.listener = listener;
        context.getSharedPreferences("test", Context.MODE_PRIVATE);
        this.context = context;
        prefs = new EncryptedPrefsHelper();
        progressDialog = new ProgressDialog(context);
        String home = "";

        // The dialog title is index 2 of the current language's home-screen strings; if the
        // language data is not loaded the lookup may throw, and that or an empty value falls back
        // to "Please wait..".
        try {
            home = LanguageHolder.getInstance(context).controller.getHomeScreen().get(2);
        }catch (Exception e){

        }
        home = TextUtils.isEmpty(home)?"Please wait..":home;
        progressDialog.setTitle(home);
        progressDialog.setCancelable(false);
    }

    public int getAppVersion() {
        // Integer.parseInt throws NumberFormatException when the stored value is not an integer.
        return Integer.parseInt(prefs.readValue("appVersion", context));
    }

    public void fetchLanguage(String language, String requestType) {
        if (requestType.equalsIgnoreCase("fetchLanguageVersion")) {
            if (NetworkChecker.getInstance(context).isOnline()) {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("language", language);
                ApiService api = StringUtils.getClient(context).create(ApiService.class);
                try {
                    // The reply is handled asynchronously; this catch only covers errors raised
                    // while building or enqueuing the call.
                    api.getUrlProd(map).enqueue(new ServerResponseCallback(this, requestType));
                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "You are not online!!!!", Toast.LENGTH_SHORT).show();
                // Offline, the listener gets an empty, unsuccessful result that carries the
                // original request type.
                listener.onResult("", false, null, "", requestType);
            }
        } else {
            // Any other request type, whatever its name, starts the download; the language
            // argument is not used on this path.
            new FetchLanguageTask().execute(new String[0]);
        }
    }

    public int getLanguageVersion() {
        Object version;
        if (prefs == null) {
            throw null;
        } else {
            if(null != context) {
                SharedPreferences encryptedPrefs = prefs.getEncryptedPrefs(context);
                // Stored as a string, defaulting to "0" when absent; a non-numeric value throws
                // NumberFormatException.
                version = Integer.valueOf(encryptedPrefs.getString("languageVersion", "0"));
            }else{
                version = 0;
            }

            return Integer.valueOf((int) version);
        }
    }

    public void setAppVersion(int number) {
        String value = String.valueOf(number);
        prefs.writeValue("appVersion", value, context);
    }

    public void setDialogCancelable(boolean cancelable) {
        String value = String.valueOf(cancelable);
        prefs.writeValue("dialogCancelable", value, context);
    }

    public void setBiValue(String value) {
        prefs.writeValue("dvaraBI", value, context);
    }

    /** The stored language list: a JSON object of language code to native name. */
    public String getLanguageList() {
        return prefs.readValue("languageList", context);
    }

    public void setLanguageList(String list) {
        // String.valueOf turns a null list into the text "null", which is what gets stored.
        String value = String.valueOf(list);
        prefs.writeValue("languageList", value, context);
    }

    public void setLanguageUrl(String url) {
        String value = String.valueOf(url);
        prefs.writeValue("languageUrl", value, context);
    }

    public void setLanguageVersion(int number) {
        String value = String.valueOf(number);
        prefs.writeValue("languageVersion", value, context);
    }

    public void setWhatupCounter(String counter) {
        String value = String.valueOf(counter);
        prefs.writeValue("whatupCounter", value, context);
    }

    public class FetchLanguageTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String[] strings = (String[]) objects;
            String result = null;
            try {
                // An empty or malformed stored URL throws here and ends as a null result.
                URL url = new URL(prefs.readValue("languageUrl", context));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                InputStreamReader streamReader = new InputStreamReader(inputStream);
                BufferedReader responseBuffer = new BufferedReader(streamReader);
                StringBuilder output = new StringBuilder();
                String s = null;
                try {
                    // readLine drops line breaks, so the result is all lines joined without
                    // separators.
                    while ((s = responseBuffer.readLine()) != null) {
                        output.append(s);
                    }
                    inputStream.close();
                } catch (IOException e) {
                    // Rethrown to the outer catch after finally disconnects, so a read error still
                    // closes the connection.
                    throw e;
                } finally {
                    connection.disconnect();
                }
                result = output.toString();
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        public void onPostExecute(Object o) {
            String s = (String) o;
            progressDialog.dismiss();
            // Success means only that some text arrived: a null result is a failure while an empty
            // body still counts as success, and the request type is always "fetchLanguage".
            listener.onResult(s, s != null, null, "", "fetchLanguage");
        }
    }

    public interface ResultCallback {
        void onResult(String result, boolean success, Exception error, String message, String requestType);
    }
}
