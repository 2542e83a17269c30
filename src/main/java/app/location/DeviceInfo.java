package app.location;

import android.os.Build;

/**
 * Exposes the platform SDK level and a fixed version code, both as strings.
 * Also keeps the device details last sent with the location metadata.
 */
public class DeviceInfo {
    public static String brand = null;
    public static String model = null;
    public static String osVersion = null;
    public static String modelName = null;
    public static String versionName = null;
    public static String sdkVersion = null;
    public static String versionCode = null;

    public static String getSdkVersion() {
        // Reads the SDK level again on every call and overwrites the cached field.
        return sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getVersionCode() {
        // Always returns "132". It does not depend on the device.
        return versionCode = String.valueOf(132);
    }

    /** The app's version name, "1.3.2" (the manifest's versionName for code 132). */
    public static String getVersionName() {
        return versionName = "1.3.2";
    }

    /** Same as getSdkVersion(). */
    public static String loadSdkVersion() {
        return getSdkVersion();
    }

    /** Same as getVersionCode(). */
    public static String loadVersionCode() {
        return getVersionCode();
    }
}
