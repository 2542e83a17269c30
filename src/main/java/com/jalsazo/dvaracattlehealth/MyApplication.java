package com.jalsazo.dvaracattlehealth;

import android.app.Application;
import android.content.Intent;

import c.g.e.FirebaseApp;
import c.g.e.t.FirebaseCrashlytics;
import c.g.e.t.j.j.m_2;
import c.g.e.t.j.j.n_2;
import c.g.e.t.j.j.w;
import c.g.e.t.j.j.y;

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
            public void uncaughtException(Thread paramThread, Throwable paramThrowable) {
                // Log the exception to Firebase Crashlytics
                FirebaseApp app = FirebaseApp.c();
                app.a();
                FirebaseCrashlytics crashlytics = app.d.a(FirebaseCrashlytics.class);
                // If the component is missing, this throw escapes the handler and restartApp is
                // never reached.
                if (crashlytics == null) {
                    throw new NullPointerException("FirebaseCrashlytics component is not present.");
                }
                // A null throwable is not recorded, but the app still restarts.
                if (paramThrowable != null) {
                    w controller = crashlytics.a.f;
                    Thread currentThread = Thread.currentThread();
                    long timestamp = System.currentTimeMillis();
                    m_2 worker = controller.d;
                    y recordTask = new y(controller, timestamp, paramThrowable, currentThread);
                    // Recording is handed to the worker instead of running on the crashing thread.
                    worker.b(new n_2(worker, recordTask));
                }

                // Restart the app
                restartApp();
            }
        });
    }
}
