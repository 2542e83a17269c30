package app.platform.services.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.jalsazo.dvaracattlehealth.R;

import java.security.SecureRandom;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's small helpers: the device id its records are keyed by, the input check of its forms,
 * the WhatsApp OTP, and the Retrofit clients of its backend.
 *
 * Every client starts from one setting, the string resource api_base_url (a URL ending in "/").
 * Paths with a leading slash in app.api.ApiService resolve from the host root whatever the client;
 * the others are appended to the client's base path, so each client adds the path its relative
 * endpoints need. Callbacks run on the main thread, as Retrofit does on a device.
 */
public final class StringUtils {

    private static final SecureRandom RANDOM = new SecureRandom();
    // One connection pool and dispatcher for every client.
    private static final OkHttpClient HTTP = new OkHttpClient();

    private StringUtils() {
    }

    /** Settings.Secure.ANDROID_ID: the id of the user's device documents. */
    public static String getDeviceId(ContentResolver resolver) {
        return Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
    }

    /** True when the text holds anything but letters, digits, spaces and * ( ) # , . */
    public static boolean containsSpecialCharacters(String text) {
        return !text.matches("[A-Za-z0-9 *()#,.]*");
    }

    /** A random 6-digit code, kept on the device and sent by WhatsApp. */
    public static String generateOtp() {
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }

    /** The main client: "/dsapp-api/..." endpoints and "dvaracattlehealthalldetails". */
    public static Retrofit getClient(Context context) {
        return build(context, "dsapp-api/");
    }

    /** The SMS OTP client: "dsapp-api/sendsmsotp" and "dsapp-api/verifyotp". */
    public static Retrofit getSmsClient(Context context) {
        return build(context, "");
    }

    /** The WhatsApp OTP client: "whatsapp-api/...". */
    public static Retrofit getWhatsappClient(Context context) {
        return build(context, "");
    }

    /** The loan client: "bcapp-api/..." and "checkFarmerCibilScore". */
    public static Retrofit getLoanClient(Context context) {
        return build(context, "");
    }

    /** The insurance client: "insurance/...". */
    public static Retrofit getInsuranceClient(Context context) {
        return build(context, "");
    }

    private static Retrofit build(Context context, String basePath) {
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url) + basePath)
                .client(HTTP)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build();
    }
}
