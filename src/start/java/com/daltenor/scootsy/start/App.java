package com.daltenor.scootsy.start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltenor.scootsy.MainActivity;
import com.daltenor.scootsy.backend.BackendStandIn;
import com.daltenor.scootsy.login.SplashScreen;
import com.daltenor.scootsy.views.MutedVideoView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would, with Robolectric as the host: starts the backend stand-in, points
 * the app at it, launches the manifest's launcher activity and does the host's part (the device's
 * location fix, the end of the splash video). Used by the start command and by the tests.
 */
public final class App {
    /** A point the data file serves (Bandra West, Mumbai). */
    public static final double LAT = 19.0544, LNG = 72.8340;
    private static BackendStandIn backend;

    private App() {
    }

    public static synchronized BackendStandIn backend() {
        if (backend == null) {
            backend = BackendStandIn.start();
            System.setProperty("scootsy.api_url", backend.url());
            System.setProperty("scootsy.rider_url", backend.url());
            System.setProperty("scootsy.payment_url", backend.url());
        }
        return backend;
    }

    /** Lets the main looper run, and the backend answer, until done is true or ms have passed. */
    public static boolean idleUntil(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Lets the main looper run for ms, for screens whose calls end in no visible sign. */
    public static void settle(long ms) {
        idleUntil(() -> false, ms);
    }

    /** Starts the app from the launcher with the given launch intent (extras, data) and returns the home screen. */
    public static MainActivity start(Intent launch) {
        backend();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        launch.setClass(app, SplashScreen.class);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        MutedVideoView video = splash.findViewById(com.daltenor.scootsy.R.id.video_view);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        MainActivity main = follow(splash, MainActivity.class);
        idleUntil(() -> false, 300);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        settle(1500);
        return main;
    }

    public static MainActivity start() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    /** Starts, as Android would, the activity that from asked for last, and returns it. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        settle(500);
        return controller.get();
    }

    /** The text of every shown TextView of the activity's window, a line each. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
