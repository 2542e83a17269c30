/* Stand-in for the Facebook SDK's app events (com.facebook.android:facebook-core, an AAR not served here): events kept in memory. */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps every logged event (name and a copy of its parameters) in a process-wide list. */
public class AppEventsLogger {
    private static final List<Pair<String, Bundle>> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        EVENTS.add(Pair.create(eventName, parameters == null ? null : new Bundle(parameters)));
    }

    /** Stand-in only: the events logged so far, oldest first. */
    public static List<Pair<String, Bundle>> loggedEventsForTests() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
