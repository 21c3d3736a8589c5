/*
 * Tests extend this class to get the Application, launch the app through SplashActivity into
 * MainActivity, drive the paused main looper and write preferences before start. After each test,
 * resetSingletons nulls the static instances by reflection, including the preferences and editor
 * held by SharedPreferencesUtils, so the next test's launch creates them anew. idle runs what is
 * due now, advance also moves the looper clock, and settle gives background threads real time to
 * post to the main thread.
 */
package com.zenderix.ledscrollerpro;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import com.zenderix.ledscrollerpro.prefs.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared setup: the app's static singletons outlive one app start, as on a device; each test starts
 * the app afresh, so they are cleared here, in the tests' own setup.
 */
public abstract class AppTestBase {
    protected Application app;

    @Before
    public void setUpApp() {
        // Set before every test, so helpers and subclasses share the same Application.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void resetSingletons() throws Exception {
        // Runs after each test. Each named field must exist as a static field on that class, or
        // getDeclaredField throws and the test fails.
        clearStatic(AnalyticsTrackers.class, "instance");
        clearStatic(com.zenderix.ledscrollerpro.database.LedScrollerDao.class, "instance");
        clearStatic(com.zenderix.ledscrollerpro.camera.CameraSessionHolder.class, "instance");
        clearStatic(com.zenderix.ledscrollerpro.camera.FlashlightController.class, "instance");
        clearStatic(com.zenderix.ledscrollerpro.utils.ToastUtils.class, "toast");
        SharedPreferencesUtils.setPreferences(null);
        SharedPreferencesUtils.setEditor(null);
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        // setAccessible lets private fields be written; passing null as the object is how a static
        // field is set.
        field.setAccessible(true);
        field.set(null, null);
    }

    protected static void idle() {
        // Runs only tasks already due; delayed posts wait for advance.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Presses MainActivity's start button and returns the screen it opens (null if none). */
    protected Intent pressStart(MainActivity main) {
        main.findViewById(R.id.btn_led_start).performClick();
        // 100 ms lets delayed work from the click handler, such as a posted activity start, run.
        advance(100);
        // getNextStartedActivity takes the intent off Robolectric's record, so a second call gives
        // the next start or null.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the main looper, letting threads the app started hand their work to it. */
    protected static void settle() throws InterruptedException {
        // Five rounds of idle plus a 30 ms real sleep, about 150 ms in all, then one last idle for
        // whatever arrived during the final sleep.
        for (int i = 0; i < 5; i++) {
            idle();
            Thread.sleep(30);
        }
        idle();
    }

    protected Context context() {
        return app;
    }

    /** Starts the app from its launcher and follows SplashActivity's hand-over to MainActivity. */
    protected ActivityController<MainActivity> launchMain() {
        // setup() takes the splash through create, start, resume and visible, as a launch would.
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        // With the Choreographer paused, a pending redraw holds posted work until the next frame.
        for (int frame = 0; next == null && frame < 10; frame++) {
            // Up to 10 frames of 17 ms, about 170 ms of looper time, before giving up.
            advance(17);
            next = shadowOf(app).getNextStartedActivity();
        }
        // Fails with the intent it saw, so a wrong target or no start at all shows in the message.
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("SplashActivity did not start MainActivity: " + next);
        }
        // Building with the splash's intent passes along whatever extras it carried.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        return main;
    }

    protected void storePreference(String key, Object value) {
        android.content.SharedPreferences.Editor e = app.getSharedPreferences(SharedPreferencesUtils.getPrefsName(), Context.MODE_PRIVATE).edit();
        // Any value that is not a String or an Integer is cast to Boolean, so any other type
        // throws ClassCastException.
        if (value instanceof String) e.putString(key, (String) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else e.putBoolean(key, (Boolean) value);
        // commit writes synchronously, so a launch right after sees the value.
        e.commit();
    }
}
