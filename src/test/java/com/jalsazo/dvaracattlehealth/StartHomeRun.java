package com.jalsazo.dvaracattlehealth;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.cattle.ui.EncryptedPrefsHelper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.jalsazo.dvaracattlehealth.activity.VerificationCodeActivity;
import com.jalsazo.dvaracattlehealth.models.settergetters.LanguageController;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Test helper of the start/home area: the served bundles, the device's document, dialogs and prefs. */
final class StartHomeRun {
    private StartHomeRun() {
    }

    /** The bundle the backend serves for a language, as the screens read it. */
    static LanguageController bundle(String code) throws Exception {
        return new Gson().fromJson(AppRun.get(AppRun.context().getString(R.string.api_base_url)
                + "dsapp-api/language/" + code), LanguageController.class);
    }

    /** Files/data/userDeviceId/{device}: the document every screen of the area reads and writes. */
    static DocumentReference deviceDoc() {
        return FirebaseFirestore.getInstance().collection("Files").document("data").collection("userDeviceId")
                .document(AppRun.DEVICE_ID);
    }

    /** The device document's fields, or null when it doesn't exist. */
    static Map<String, Object> deviceData() {
        return deviceDoc().get().getResult().getData();
    }

    /** A backend in the stand-in's place that answers geturlprod with this status and body, and 404 to the rest. */
    static HttpServer backend(int status, String body) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        http.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            boolean metadata = exchange.getRequestURI().getPath().endsWith("geturlprod");
            exchange.sendResponseHeaders(metadata ? status : 404, metadata ? bytes.length : -1);
            if (metadata) exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        http.start();
        return http;
    }

    static String pref(String key) {
        return new EncryptedPrefsHelper().readValue(key, AppRun.context());
    }

    static void setPref(String key, String value) {
        new EncryptedPrefsHelper().writeValue(key, value, AppRun.context());
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /** A registered English-speaking device: its number stored, a document with the given data, no user signed in. */
    static void registeredDevice(Map<String, Object> document) throws Exception {
        FirebaseAuth.getInstance().signOut();
        AppRun.chooseLanguage("english");
        setPref("userNumber", "9876543210");
        deviceDoc().set(document);
    }

    /** Opens the screen as the system does for this intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen opened with these string extras (name, value, ...), as the app's own openers pass them. */
    static <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent intent = new Intent(AppRun.context(), cls);
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next screen the activity starts, as an intent, without opening it (null if none within the time). */
    static Intent started(Activity activity, long millis) throws Exception {
        Intent[] started = new Intent[1];
        AppRun.waitFor(() -> (started[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null, millis);
        return started[0];
    }

    /** Signs the number in on the phone sign-in screen, playing the user's part with the code the stand-in sent. */
    static void signIn(String number) throws Exception {
        VerificationCodeActivity screen = open(VerificationCodeActivity.class, "phoneNumber", number);
        AppRun.waitFor(() -> screen.verificationId != null, 1000);
        screen.codeInput.setText(PhoneAuthProvider.lastSentCodeForTests());
        click(screen, R.id.buttonSignIn);
    }

    /** The user grants every permission the app asks for, and the device has a GPS fix here. */
    static void grantAndLocate(double latitude, double longitude) {
        Application app = (Application) AppRun.context();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.CALL_PHONE);
        AppRun.locate(latitude, longitude);
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
