/* Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, an AAR not served here): reports kept in memory. */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps every recorded throwable in a process-wide list instead of sending a report. */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private static final List<Throwable> RECORDED = Collections.synchronizedList(new ArrayList<>());

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** A null throwable is ignored, as the real one does. */
    public void recordException(Throwable throwable) {
        if (throwable != null) {
            RECORDED.add(throwable);
        }
    }

    /** Stand-in only: the throwables recorded so far, oldest first. */
    public static List<Throwable> recordedExceptionsForTests() {
        synchronized (RECORDED) {
            return new ArrayList<>(RECORDED);
        }
    }
}
