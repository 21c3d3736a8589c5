/*
 * Robolectric tests for the rules behind the main screen's jobs: the bounds of the font size and
 * when it warns, the mapping between blink frequency and bar progress, the stored direction codes,
 * and the prompt shown when stored text is blank. Sizes and codes are seeded with storePreference
 * before a launch and read back with stored once the screen has paused or gone back. The click,
 * toast and scroll helpers come from MainScreenJobsTest, and the toast count runs on across the
 * relaunches within one test.
 */
package com.zenderix.ledscrollerpro;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenderix.ledscrollerpro.prefs.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import static com.zenderix.ledscrollerpro.MainScreenJobsTest.click;
import static com.zenderix.ledscrollerpro.MainScreenJobsTest.nextToast;
import static com.zenderix.ledscrollerpro.MainScreenJobsTest.preview;
import static com.zenderix.ledscrollerpro.MainScreenJobsTest.xAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the main screen's jobs rest on: size bounds, blink mapping, stored codes, fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenRulesTest extends AppTestBase {

    /**
     * Appended straight after the size in the toast text, leading spaces included.
     */
    private static final String WARNING = "  Large text may not scroll smoothly";

    /**
     * -1 shows that the key was never written.
     */
    private int stored(String key) {
        return app.getSharedPreferences(SharedPreferencesUtils.getPrefsName(), Context.MODE_PRIVATE).getInt(key, -1);
    }

    @Test
    public void fontSizeWarnsOnlyAbove90() throws Exception {
        storePreference(SharedPreferencesUtils.getTextSizeKey(), 85);
        MainActivity main = launchMain().get();

        click(main, R.id.btn_scroll_font_bigger);
        assertEquals("Font size: 90", nextToast(0));
        click(main, R.id.btn_scroll_font_bigger);
        assertEquals("Font size: 95" + WARNING, nextToast(1));
    }

    @Test
    public void fontSizeStopsAt125And5WithOnlyTheToast() throws Exception {
        storePreference(SharedPreferencesUtils.getTextSizeKey(), 125);
        MainActivity main = launchMain().get();
        click(main, R.id.btn_scroll_font_bigger);
        assertEquals("Font size: 125" + WARNING, nextToast(0));
        assertEquals(125f, preview(main).getTextSize(), 0.01f);

        storePreference(SharedPreferencesUtils.getTextSizeKey(), 5);
        shadowOf(app).clearNextStartedActivities();
        main = launchMain().get();
        click(main, R.id.btn_scroll_font_smaller);
        assertEquals("Font size: 5", nextToast(1));
        assertEquals(5f, preview(main).getTextSize(), 0.01f);
    }

    @Test
    public void blinkFrequencyAndBarProgressMapBothWays() {
        storePreference(SharedPreferencesUtils.getBlinkFrequencyKey(), 300);
        ActivityController<MainActivity> controller = launchMain();
        SeekBar bar = controller.get().findViewById(R.id.seek_bar_blink_frequency);
        assertEquals(5, bar.getProgress());

        bar.setProgress(0);
        controller.pause();
        assertEquals(50, stored(SharedPreferencesUtils.getBlinkFrequencyKey()));
    }

    @Test
    public void directionCodesAreStoredAndRestored() {
        // Frames follow the clock, so the preview's direction can be read from two offsets.
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> controller = launchMain();
        advance(600);
        click(controller.get(), R.id.btn_scroll_left_to_right);
        controller.pause();
        assertEquals(2, stored(SharedPreferencesUtils.getStatusKey()));

        // the next start runs left to right (until its start-up click at 500 ms)
        shadowOf(app).clearNextStartedActivities();
        controller = launchMain();
        advance(20);
        int before = xAfter(controller.get(), 100);
        // A shrinking offset means the stored code 2 was restored as left to right.
        assertTrue(xAfter(controller.get(), 200) < before);

        click(controller.get(), R.id.btn_scroll_pause);
        controller.pause();
        assertEquals(0, stored(SharedPreferencesUtils.getStatusKey()));

        // the next start restores the pause, and keeps it when left again
        shadowOf(app).clearNextStartedActivities();
        // Pausing right after the launch must store the restored pause code 0 again.
        controller = launchMain();
        controller.pause();
        assertEquals(0, stored(SharedPreferencesUtils.getStatusKey()));
    }

    @Test
    public void blankStoredTextFallsBackToThePrompt() {
        MainActivity first = launchMain().get();
        click(first, R.id.btn_edittext_clean);
        first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(app).clearNextStartedActivities();

        TextView input = launchMain().get().findViewById(R.id.et_scroll_text);
        assertEquals(app.getString(R.string.enter_something), input.getText().toString());
    }
}
