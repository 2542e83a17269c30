package com.jalsazo.dvaracattlehealth;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.jalsazo.dvaracattlehealth.activity.SplashScreenActivity;

/**
 * Main application class responsible for app-wide configuration and crash handling.
 *
 * Key responsibilities:
 * - Setting up global uncaught exception handler
 * - Automatic app restart on unhandled exceptions
 */
public class MyApplication extends Application {

    /**
     * Restart the app in case of a fatal error.
     */
    public void restartApp() {
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from the application context.
        // The launch is requested before System.exit(1) ends the process.
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        System.exit(1);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set uncaught exception handler
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // Log the exception to Firebase Crashlytics. A null throwable is not recorded, but
                // the app still restarts.
                if (throwable != null) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }

                // Restart the app
                restartApp();
            }
        });
    }
}
