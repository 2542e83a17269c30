package app.cattle.ui;

import kotlin.text.StringsKt;

/**
 * Stateless, so use INSTANCE. Both checks pass ignoreCase true.
 */
public final class CaseInsensitiveComparator {
    public static final CaseInsensitiveComparator INSTANCE = new CaseInsensitiveComparator();

    public final boolean equalsIgnoreCase(String string1, String string2) {
        return StringsKt.equals(string1, string2, true);
    }

    public final boolean endsWithIgnoreCase(String str, String suffix) {
        return StringsKt.endsWith(str, suffix, true);
    }
}
