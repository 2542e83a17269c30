package app.location;

import android.os.Build;

/**
 * Exposes the platform SDK level and a fixed version code, both as strings.
 */
public class DeviceInfo {
    public static String cachedValueA = null;
    public static String cachedValueB = null;
    public static String cachedValueC = null;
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
}
