package com.jalsazo.dvaracattlehealth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import app.cattle.ui.EncryptedPrefsHelper;
import app.location.LanguageHolder;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalsazo.dvaracattlehealth.activity.HomeScreenActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Test helper: a device as the app meets it (backend stand-in, device id, stored language), and time passing. */
public final class AppRun {
    public static final String DEVICE_ID = "5e1f2a7c9b3d4e60";

    private AppRun() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh install: empty Firebase stand-ins, the device's ANDROID_ID, the backend running. */
    public static StubServer freshDevice() throws IOException {
        FirebaseFirestore.clearAllForTests();
        FirebaseDatabase.clearAllForTests();
        LanguageHolder.instance = null;
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        return StubServer.start(Uri.parse(context().getString(R.string.api_base_url)).getPort());
    }

    /** Stores a chosen language and its bundle, downloaded from the backend, as language selection does. */
    public static void chooseLanguage(String code) throws IOException {
        String language = code.substring(0, 1).toUpperCase() + code.substring(1);
        EncryptedPrefsHelper prefs = new EncryptedPrefsHelper();
        prefs.writeValue("language", language, context());
        prefs.writeValue(language, get(context().getString(R.string.api_base_url) + "dsapp-api/language/" + code), context());
        LanguageHolder.instance = null;
    }

    public static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** Lets time pass on the main looper (and in real time, for network answers) until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return true;
    }

    /** Home as the launcher opens it for a registered device, once its first answers are in. */
    public static HomeScreenActivity home() throws InterruptedException {
        Intent intent = new Intent(context(), HomeScreenActivity.class).putExtra("isShowSpotlight", "no");
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class, intent).setup().get();
        waitFor(() -> false, 300);
        return home;
    }

    /** The device has a GPS fix here, as Robolectric's location manager gives it to the app. */
    public static void locate(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(manager).simulateLocation(fix);
    }

    /** Writes a small real JPEG to the file, as a camera app would. */
    public static File writeJpeg(File file) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff806040);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Waits for the activity to start another screen of the app, and opens it as the system would. */
    public static Activity next(Activity activity, long millis) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null, millis);
        if (started[0] == null) return null;
        Class<? extends Activity> cls = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }
}
