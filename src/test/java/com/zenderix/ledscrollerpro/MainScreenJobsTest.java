/*
 * Robolectric tests for each job of the main screen, run through MainActivity's real views. They
 * cover typing and clearing, the font buttons, the two colour pickers, the direction buttons and
 * speed bar on the moving preview, the blink switch, the keep-screen-on hand-off, saving on back
 * and hiding the keyboard. Frames run in one of two ways: launchWithFramesOnTime pauses the
 * Choreographer so the preview's position can be read at set times, while the other tests let
 * frames run on idle. click advances one frame only in the paused mode. The static helpers click,
 * xAfter, preview and nextToast are also used by MainScreenRulesTest.
 */
package com.zenderix.ledscrollerpro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per job of the main screen, through MainActivity's real views. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest extends AppTestBase {

    /**
     * For the marquee: frames (and the layout passes that hold back other messages) then run only
     * as the clock is advanced, one per advance, not all at once on idle(). Lets the start-up
     * clicks finish first.
     */
    MainActivity launchWithFramesOnTime() {
        // Pausing before the launch means even the first layout waits for the clock.
        ShadowChoreographer.setPaused(true);
        MainActivity main = launchMain().get();
        advance(600);
        return main;
    }

    /** Clicks a view; a pass started by it begins at the next frame. */
    static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // With frames running on idle, the clock is left alone, so timing in those tests is not
        // shifted by clicks.
        if (ShadowChoreographer.isPaused()) {
            advance(20);
        }
    }

    /** Where the preview's text is after ms more (one frame is drawn as the clock moves on). */
    static int xAfter(MainActivity main, long ms) {
        // The offset grows while the text moves right to left and shrinks while it moves left to
        // right.
        advance(ms);
        return preview(main).getScrollX();
    }

    static TextView preview(MainActivity main) {
        return main.findViewById(R.id.tv_scroll);
    }

    /** Waits for the toast the app hands to a thread; returns its text. */
    static String nextToast(int shownBefore) throws InterruptedException {
        // shownBefore must be the toast count before the click, so tests pass 0, then 1, and so
        // on. If no new toast comes within 40 settles, the older text (or null) is returned and
        // the caller's assertion fails on it.
        for (int i = 0; i < 40 && ShadowToast.shownToastCount() == shownBefore; i++) {
            settle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The field is mirrored live into the preview, and clearing empties both.
     */
    @Test
    public void typingShowsInPreviewAndClearEmptiesField() {
        MainActivity main = launchMain().get();
        EditText input = main.findViewById(R.id.et_scroll_text);

        input.setText("SALE");
        assertEquals("SALE", preview(main).getText().toString());

        click(main, R.id.btn_edittext_clean);
        assertEquals("", input.getText().toString());
        assertEquals("", preview(main).getText().toString());
    }

    @Test
    public void fontButtonsResizePreviewInStepsOfFiveAndToastTheSize() throws Exception {
        MainActivity main = launchMain().get();

        click(main, R.id.btn_scroll_font_bigger);
        assertEquals("Font size: 50", nextToast(0));
        assertEquals(50f, preview(main).getTextSize(), 0.01f);

        click(main, R.id.btn_scroll_font_smaller);
        assertEquals("Font size: 45", nextToast(1));
        assertEquals(45f, preview(main).getTextSize(), 0.01f);
    }

    /** Taps a swatch of the open picker and presses OK; returns the swatch's colour. */
    static int pickColour(int row, int column) {
        // The picker's view is read as rows of swatches. The colour is taken from the swatch's
        // GradientDrawable before the tap, and a row or column out of range gives null and fails.
        // idle lets the OK button's result reach the screen.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ViewGroup palette = (ViewGroup) shadowOf(picker).getView();
        View swatch = ((ViewGroup) palette.getChildAt(row)).getChildAt(column);
        int colour = ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor();
        swatch.performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return colour;
    }

    @Test
    public void colourButtonsPaintTextAndPanelAndKeepTheColours() {
        ActivityController<MainActivity> controller = launchMain();
        MainActivity main = controller.get();

        click(main, R.id.btn_scroll_font_color);
        // The 50 ms let each picker open before pickColour looks for it.
        advance(50);
        int textColour = pickColour(3, 0);
        click(main, R.id.btn_scroll_background_color);
        advance(50);
        int panelColour = pickColour(5, 8);

        // A pause and resume must keep both chosen colours on the preview text and the panel.
        controller.pause().resume();
        assertEquals(textColour, preview(main).getCurrentTextColor());
        assertEquals(panelColour, ((ColorDrawable) main.findViewById(R.id.rl_main).getBackground()).getColor());
    }

    @Test
    public void directionButtonsMoveOrHoldThePreview() {
        MainActivity main = launchWithFramesOnTime();

        // Each reading is a frame's scroll offset. Rising means right to left, falling means left
        // to right, and equal readings 1 s apart mean held.
        click(main, R.id.btn_scroll_right_to_left);
        int before = xAfter(main, 100);
        assertTrue("right to left", xAfter(main, 1000) > before);

        click(main, R.id.btn_scroll_left_to_right);
        before = xAfter(main, 100);
        assertTrue("left to right", xAfter(main, 1000) < before);

        click(main, R.id.btn_scroll_pause);
        before = xAfter(main, 500); // after its font-button clicks at 400 ms
        assertEquals(before, xAfter(main, 1000));
    }

    @Test
    public void speedBarSetsThePassTimeOfAMovingPreview() {
        MainActivity main = launchWithFramesOnTime();
        click(main, R.id.btn_scroll_right_to_left);

        ((SeekBar) main.findViewById(R.id.seek_bar_scroll_speed)).setProgress(2000);
        advance(20); // the new pass starts at the next frame
        int quarter = xAfter(main, 500);
        // More than 100 px of movement in 1 s shows that the preview is really moving. After the
        // second reading, 2000 ms have passed since the quarter mark (500 + 1000 + 1000), so the
        // text must be back within 3 px.
        assertTrue(xAfter(main, 1000) - quarter > 100);
        // one pass (2000 ms) after the quarter mark the text is back at the same place
        assertEquals(quarter, xAfter(main, 1000), 3);
    }

    @Test
    public void blinkSwitchBlinksAtTheBarsFrequencyAndLeavesTextVisible() throws Exception {
        MainActivity main = launchMain().get();
        TextView preview = preview(main);
        ((SeekBar) main.findViewById(R.id.seek_bar_blink_frequency)).setProgress(0);

        click(main, R.id.switch_scroll_blink);
        int flips = 0;
        int last = preview.getVisibility();
        long end = System.currentTimeMillis() + 400;
        // The blink thread sleeps in real time, so this polls real time every 5 ms for 400 ms and
        // counts visibility changes. At least 2 flips are required, which leaves room for a slow
        // thread.
        while (System.currentTimeMillis() < end) {
            Thread.sleep(5);
            idle();
            if (preview.getVisibility() != last) {
                flips++;
                last = preview.getVisibility();
            }
        }
        // 50 ms per flip: at most 8 in 400 ms
        assertTrue("flips " + flips, flips >= 2 && flips <= 8);

        // Switching off must leave the text visible at once, and still visible 150 ms later (three
        // flip periods), so the stopped thread cannot hide it again.
        click(main, R.id.switch_scroll_blink);
        settle();
        assertEquals(View.VISIBLE, preview.getVisibility());
        Thread.sleep(150);
        settle();
        assertEquals(View.VISIBLE, preview.getVisibility());
    }

    @Test
    public void keepScreenOnSwitchGoesToTheLedScreen() {
        MainActivity main = launchMain().get();
        // Dropping the start-up permission request means pressStart reads the LED launch.
        shadowOf(app).clearNextStartedActivities();

        click(main, R.id.switch_scroll_screen_keep_on);
        Intent led = pressStart(main);
        assertEquals(ShowLedActivity.class.getName(), led.getComponent().getClassName());
        // The switch does nothing visible on the main screen; its effect is the keep-on extra
        // handed to the LED screen.
        assertTrue(led.getBooleanExtra(ShowLedActivity.Companion.getExtraScrollKeepScreenOn(), false));
    }

    @Test
    public void settingsStoredOnBackAreRestoredOnTheNextStart() {
        MainActivity first = launchMain().get();
        advance(600); // the start-up clicks are done
        ((EditText) first.findViewById(R.id.et_scroll_text)).setText("OPEN");
        click(first, R.id.btn_scroll_font_bigger);
        ((SeekBar) first.findViewById(R.id.seek_bar_scroll_speed)).setProgress(4000);
        ((SeekBar) first.findViewById(R.id.seek_bar_blink_frequency)).setProgress(5);
        click(first, R.id.switch_scroll_screen_keep_on);
        // Back stores the settings. The started activities are then cleared, so the second launch
        // and its pressStart see only their own.
        first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(app).clearNextStartedActivities();

        MainActivity main = launchMain().get();
        assertEquals("OPEN", preview(main).getText().toString());
        assertEquals(50f, preview(main).getTextSize(), 0.01f);
        assertEquals(4000, ((SeekBar) main.findViewById(R.id.seek_bar_scroll_speed)).getProgress());
        // Progress 5 is stored as blink frequency 300, the pair MainScreenRulesTest checks both
        // ways.
        assertEquals(5, ((SeekBar) main.findViewById(R.id.seek_bar_blink_frequency)).getProgress());
        assertTrue(((android.widget.Checkable) main.findViewById(R.id.switch_scroll_screen_keep_on)).isChecked());
        shadowOf(app).clearNextStartedActivities();
        // The restored speed also reaches the LED launch, not only the bar.
        assertEquals(4000, pressStart(main).getIntExtra(ShowLedActivity.Companion.getExtraScrollSpeed(), 0));
    }

    @Test
    public void touchOutsideTheFieldHidesTheKeyboard() {
        MainActivity main = launchMain().get();
        EditText input = main.findViewById(R.id.et_scroll_text);
        InputMethodManager imm = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        input.requestFocus();
        shadowOf(main).setCurrentFocus(input); // Robolectric's getCurrentFocus() reads this
        imm.showSoftInput(input, 0);

        int[] at = new int[2];
        input.getLocationInWindow(at);
        // A touch inside the field must leave the keyboard up; a touch on the preview must hide
        // it.
        touch(main, at[0] + input.getWidth() / 2f, at[1] + input.getHeight() / 2f);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        preview(main).getLocationInWindow(at);
        touch(main, at[0] + 10, at[1] + 10);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    static void touch(MainActivity main, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The coordinates are window-relative, from getLocationInWindow, and down and up share one
        // time, so each pair is a tap with no movement.
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
