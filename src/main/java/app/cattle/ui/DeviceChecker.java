/*
 * Case-insensitive string checks, reached through the shared INSTANCE.
 */
package app.cattle.ui;

import kotlin.text.StringsKt;

public final class DeviceChecker {
    public static final DeviceChecker INSTANCE = new DeviceChecker();

    public final boolean matches(String string1, String string2) {
        // Ignores case, so "Pixel" matches "PIXEL"; two nulls also count as equal.
        return StringsKt.equals(string1, string2, true);
    }

    public final boolean contains(String str, String suffix) {
        // True when suffix appears anywhere in str, ignoring case.
        return StringsKt.contains(str, suffix, true);
    }
}
