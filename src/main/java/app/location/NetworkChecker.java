/*
 * Shared connectivity check: getInstance records the application context and returns the single
 * static instance, and isOnline asks the connectivity service whether an active network is
 * available and connected.
 */
package app.location;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker{
    public static Context appContext;
    public static NetworkChecker instance = new NetworkChecker();
    public boolean connected = false;
    public ConnectivityManager cm;
    public static NetworkChecker getInstance(Context context){
        // Keeping the application context rather than the caller avoids holding an activity in a
        // static field.
        appContext = context.getApplicationContext();
        return instance;
    }
    public boolean isOnline() {

        try {
            cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            connected = netInfo != null && netInfo.isAvailable() && netInfo.isConnected();
            return connected;

        } catch (Exception e) {
        }
        // After any exception the last stored result is returned, which is false until a check
        // succeeds.
        return connected;
    }
}
