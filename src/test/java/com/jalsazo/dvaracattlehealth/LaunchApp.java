package com.jalsazo.dvaracattlehealth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;

/**
 * Not a test: "starts the app" under Robolectric. Run with
 *   mvn -q test -Dtest=LaunchApp
 * It finds the LAUNCHER activity in the manifest (or -Dactivity=fully.qualified.Name),
 * optionally sets the device with -Dqualifiers=w360dp-h640dp-xhdpi (Robolectric qualifiers),
 * takes it to RESUMED and follows the screens it opens by itself (as a user who only waits would
 * see them) until none opens for a few seconds; then it prints the screen reached and writes
 * target/screenshots/LaunchApp.png. -Dfollow=false stops at the first screen.
 * The backend stand-in (stubs/server) runs in-process meanwhile, on the port of api_base_url.
 * Its name does not match Surefire's default includes, so a plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        long startNanos = System.nanoTime();
        String qualifiers = System.getProperty("qualifiers");
        if (qualifiers != null && !qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        Context app = RuntimeEnvironment.getApplication();
        StubServer server = StubServer.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        try {
            launch(app, startNanos);
        } finally {
            server.stop();
        }
    }

    private void launch(Context app, long startNanos) throws Exception {
        Intent intent;
        String name = System.getProperty("activity");
        if (name == null || name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                throw new IllegalStateException("no LAUNCHER activity in the manifest of " + app.getPackageName());
            }
            name = intent.getComponent().getClassName();
        } else {
            intent = new Intent().setClassName(app, name);
        }
        // A device has an ANDROID_ID; Robolectric's is empty until set.
        if (Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, AppRun.DEVICE_ID);
        }
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("Launched " + name + " (application " + app.getClass().getName() + ")");
        if (!"false".equals(System.getProperty("follow"))) {
            activity = follow(activity);
        }

        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        dump(decor, "  ");

        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/LaunchApp.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.printf("Screenshot %dx%d -> %s (%d ms)%n",
                decor.getWidth(), decor.getHeight(), out.getAbsolutePath(), (System.nanoTime() - startNanos) / 1_000_000);
    }

    /** Lets time pass (network answers arrive, delayed posts run) and opens each screen started. */
    private static Activity follow(Activity activity) throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 4000) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    activity = Robolectric.buildActivity(cls, next).setup().get();
                    System.out.println("Opened " + cls.getName());
                } catch (ClassNotFoundException e) {
                    System.out.println("Started outside the app: " + next);
                }
                quietSince = System.currentTimeMillis();
            }
        }
        return activity;
    }

    private static void dump(View v, String indent) {
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" @").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        line.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) line.append(" (not visible)");
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
