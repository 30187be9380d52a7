package com.lorsavel.buyown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsavel.buyown.activities.HomeNewActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import buyown.backend.StubServer;

/**
 * What the job tests share: the stub backend, waiting for replies, signing in from the start,
 * following the screens as the app opens them, and reading what a screen shows.
 */
public final class TestApp {

    public static final String EMAIL = "asha@example.com";
    public static final String PASSWORD = "buyown123";

    private static StubServer server;

    private TestApp() {
    }

    /** Starts the stub once per class loader and points the app's queue at it. */
    public static synchronized StubServer backend() {
        if (server == null) {
            try {
                server = StubServer.start();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        System.setProperty("buyown.server", server.baseUrl());
        return server;
    }

    /** Posts to the stub as the app does (path under its base URL), to set up or look at state. */
    public static JsonObject post(String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend().baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (replies come on other threads). */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets replies in flight arrive. */
    public static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher and signs in with the given account through its form. */
    public static HomeNewActivity start(String email, String password) {
        backend();
        final HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ((TextView) home.findViewById(R.id.etEmail)).setText(email);
        ((TextView) home.findViewById(R.id.etPassword)).setText(password);
        home.findViewById(R.id.btnSignIn).performClick();
        return home;
    }

    /** From the start, signed in as the stub's user, on home. */
    public static HomeNewActivity signIn() {
        final HomeNewActivity home = start(EMAIL, PASSWORD);
        waitUntil("home", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.getSupportFragmentManager().findFragmentById(R.id.frame_container) != null;
            }
        });
        return home;
    }

    /** Opens the screen that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    /** Opens a screen with the intent given. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    /**
     * The call that a confirmed call dialog placed: none until CALL_PHONE is granted; the screen
     * asks for it, and calls once the user grants it.
     */
    public static Intent callAfterGrant(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        Intent next = shadow.getNextStartedActivity();
        assertTrue("no call before the permission", next == null || !Intent.ACTION_CALL.equals(next.getAction()));
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertNotNull("the permission asked for", asked);
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE), Arrays.asList(asked.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        return shadow.getNextStartedActivity();
    }

    /** The texts of every shown TextView (buttons and edits included) under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The toolbar title of an AppCompat screen. */
    public static String title(AppCompatActivity activity) {
        return String.valueOf(activity.getSupportActionBar() == null ? activity.getTitle() : activity.getSupportActionBar().getTitle());
    }
}
