/*
 * Robolectric tests that drive MainActivity through its real views to open ShowLedActivity. They
 * check that the LED screen shows the chosen settings and moves in the chosen direction. They also
 * check what back saves, that both launch paths hand over the same extras, how the blink and torch
 * behave across focus changes, and the rating prompt. startMain fills main and mainCtl, and show
 * fills ledCtl, so ratePrompt and the focus-change test need show to have run first. show pauses
 * the Choreographer, so from then on each advance of the test's clock draws a frame, and scroll
 * offsets can be read at known times.
 */
package com.zenderix.ledscrollerpro;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;

import com.zenderix.ledscrollerpro.libs.ScrollTextView;
import com.zenderix.ledscrollerpro.prefs.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LedScreenTest extends AppTestBase {
    /**
     * Kept as a controller rather than only the activity, so a test can pause, stop and restart
     * the main screen around the LED screen.
     */
    private ActivityController<MainActivity> mainCtl;
    private MainActivity main;
    /**
     * Set by every call to show; each call replaces the previous controller without destroying its
     * activity.
     */
    private ActivityController<ShowLedActivity> ledCtl;

    private void startMain() {
        mainCtl = launchMain();
        main = mainCtl.get();
        advance(600); // the main screen's own start-up clicks
        // Without this, the next started activity a test reads would be the permission request
        // instead of the LED screen launch.
        shadowOf(app).clearNextStartedActivities(); // the permission request
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    /**
     * Paused frames stay paused for the rest of the test, so every later advance in the test also
     * draws frames one at a time.
     */
    private ShowLedActivity show(Intent intent) {
        // frames advance only with the test's clock, so a pass can be measured
        ShadowChoreographer.setPaused(true);
        // setup() runs create, start and resume; window focus is given afterwards, since the blink
        // and torch react to focus changes.
        ledCtl = Robolectric.buildActivity(ShowLedActivity.class, intent).setup();
        advance(20);
        ledCtl.windowFocusChanged(true);
        advance(20);
        return ledCtl.get();
    }

    private static ScrollTextView led(ShowLedActivity a) {
        return a.findViewById(R.id.tv_show_led_scroll);
    }

    /**
     * Scroll offset moved in 250 ms, positive right to left: the median of five steps, so the
     * start of the pass or its wrap-round does not count.
     */
    private static int moved(ShowLedActivity a) {
        // One step of settling comes first, so the pass is already running when the baseline
        // offset is read.
        int[] steps = new int[5];
        advance(250);
        // x is read once in the initialiser and then re-read after each step, so each entry is a
        // 250 ms difference, not a running total.
        for (int i = 0, x = led(a).getScrollX(); i < 5; i++) {
            advance(250);
            steps[i] = led(a).getScrollX() - x;
            x = led(a).getScrollX();
        }
        // Example: steps {41, 40, -900, 42, 41} sort to {-900, 40, 41, 41, 42}, and the median 41
        // ignores the single jump of a wrap-round.
        java.util.Arrays.sort(steps);
        return steps[2];
    }

    private float sp(float size) {
        // getTextSize reports pixels, so expected sizes are converted from sp with the app's own
        // display metrics.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, app.getResources().getDisplayMetrics());
    }

    /** The prompt comes at random: focus changes, bounded, until it shows. */
    private Dialog ratePrompt() {
        // Even i gains focus and odd i loses it, for at most 60 tries at 1 s each; the result is
        // null only if no dialog was created at all in this test.
        for (int i = 0; i < 60 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            ledCtl.windowFocusChanged(i % 2 == 0);
            advance(1000);
        }
        return ShadowDialog.getLatestDialog();
    }

    /**
     * An empty field must start nothing and only toast; settle lets the posted toast appear before
     * it is read.
     */
    @Test
    public void startWithEmptyTextToastsElseOpensLedScreenWithText() throws Exception {
        startMain();
        click(R.id.btn_edittext_clean);
        assertNull(pressStart(main));
        settle();
        assertEquals(app.getString(R.string.text_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.et_scroll_text)).setText("HELLO");
        Intent intent = pressStart(main);
        assertEquals(ShowLedActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("HELLO", intent.getStringExtra(ShowLedActivity.Companion.getExtraScrollText()));
    }

    @Test
    public void ledScreenShowsTheChosenSettings() throws Exception {
        // Stored before launch, so the main screen starts with these colours without using the
        // picker.
        storePreference(SharedPreferencesUtils.getTextColorKey(), 0xFFFF0000);
        storePreference(SharedPreferencesUtils.getBackgroundColorKey(), 0xFF0000FF);
        startMain();
        click(R.id.btn_scroll_font_bigger); // 45 -> 50
        click(R.id.btn_scroll_left_to_right);
        ((SeekBar) main.findViewById(R.id.seek_bar_scroll_speed)).setProgress(4000);
        click(R.id.switch_scroll_blink);
        click(R.id.switch_scroll_screen_keep_on);

        ShowLedActivity a = show(pressStart(main));
        ScrollTextView text = led(a);
        // The LED screen shows twice the main size: 50 sp becomes 100 sp.
        assertEquals(sp(100), text.getTextSize(), 0.01);
        assertEquals(0xFFFF0000, text.getCurrentTextColor());
        assertEquals(0xFF0000FF, ((ColorDrawable) a.findViewById(R.id.rl_show_led).getBackground()).getColor());
        // left to right, a whole pass (text width + view width) in 4000 ms, 1/16 of it in 250 ms
        float pass = text.getLayout().getLineWidth(0) + text.getWidth();
        // Example: with text 300 px and view 500 px, a pass is 800 px, so a 250 ms step is -800/16
        // = -50 px, within 1 px; the minus sign marks left to right.
        assertEquals(-pass / 16, moved(a), 1);
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Up to 100 rounds of 20 ms give the real-time blink thread about 2 s to hide the text.
        boolean hidden = false;
        for (int i = 0; i < 100 && !hidden; i++) {
            Thread.sleep(20);
            advance(20); // the blink thread sleeps in real time; frames follow the test's clock
            hidden = text.getVisibility() == View.INVISIBLE;
        }
        assertTrue("blink hides the text", hidden);
        click(R.id.switch_scroll_blink); // stops the main screen's blink thread
    }

    @Test
    public void backSavesHalvedSizeAndMainShowsItAgain() {
        startMain();
        Intent intent = pressStart(main);
        // The main screen is paused and stopped as it would be behind the LED screen, then brought
        // back with restart, start and resume.
        mainCtl.pause().stop();
        ShowLedActivity a = show(intent);
        assertEquals(sp(90), led(a).getTextSize(), 0.01);

        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Back finishes with the splash_alpha_in enter animation.
        assertEquals(R.anim.splash_alpha_in, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
        mainCtl.restart().start().resume();
        advance(500);
        // The -1 default would show that the size key was never written.
        assertEquals(45, app.getSharedPreferences(SharedPreferencesUtils.getPrefsName(), 0)
                .getInt(SharedPreferencesUtils.getTextSizeKey(), -1));
        assertEquals(sp(45), ((ScrollTextView) main.findViewById(R.id.tv_scroll)).getTextSize(), 0.01);
    }

    @Test
    public void directionCodesPauseRightToLeftLeftToRight() {
        startMain();
        // Pause, right to left and left to right must give no movement, growing scrollX and
        // shrinking scrollX, so only the sign of the median step is compared.
        int[] buttons = {R.id.btn_scroll_pause, R.id.btn_scroll_right_to_left, R.id.btn_scroll_left_to_right};
        int[] signs = {0, 1, -1};
        for (int i = 0; i < 3; i++) {
            click(buttons[i]);
            ShowLedActivity a = show(pressStart(main));
            assertEquals("button " + i, signs[i], Integer.signum(moved(a)));
        }
    }

    @Test
    public void bothLaunchPathsHandOverTheKeysTheLedScreenReads() {
        startMain();
        ((EditText) main.findViewById(R.id.et_scroll_text)).setText("HI");
        click(R.id.btn_scroll_font_bigger);
        click(R.id.btn_scroll_left_to_right);
        ((SeekBar) main.findViewById(R.id.seek_bar_scroll_speed)).setProgress(4000);
        click(R.id.switch_scroll_screen_keep_on);
        // The extras of the direct launch are read before the GIF switch changes the path.
        Bundle direct = pressStart(main).getExtras();

        click(R.id.switch_gif);
        // With the GIF switch on, pressing start opens a notice dialog instead of starting the
        // activity at once.
        assertNull(pressStart(main));
        Dialog notice = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick(); // the confirm button
        Bundle gif = shadowOf(app).getNextStartedActivity().getExtras();

        ShowLedActivity.Companion k = ShowLedActivity.Companion;
        // Both paths must carry the same 11 keys, with equal values for all but the GIF flag.
        assertEquals(11, direct.size());
        assertEquals(direct.keySet(), gif.keySet());
        for (String key : direct.keySet()) {
            if (!key.equals(k.getExtraIsGifOn())) assertEquals(key, direct.get(key), gif.get(key));
        }
        // Key and expected value alternate: size 50 is 45 plus one step, status 2 is left to
        // right, and speed 4000 is the bar's progress.
        Object[] expected = {k.getExtraScrollText(), "HI", k.getExtraScrollTextSize(), 50,
                k.getExtraScrollTextColor(), MainActivity.getTextColor(main),
                k.getExtraScrollBackgroundColor(), MainActivity.getBackgroundColor(main),
                k.getExtraScrollStatus(), 2, k.getExtraScrollSpeed(), 4000, k.getExtraScrollIsBlink(), false,
                k.getExtraBlinkFrequency(), MainActivity.getBlinkFrequency(main), k.getExtraScrollKeepScreenOn(), true,
                k.getExtraIsFlashlightOn(), false, k.getExtraIsGifOn(), false};
        for (int i = 0; i < expected.length; i += 2) {
            assertEquals((String) expected[i], expected[i + 1], direct.get((String) expected[i]));
        }
        // Only the GIF path sets the GIF flag; the direct path sends false.
        assertTrue(gif.getBoolean(k.getExtraIsGifOn()));
    }

    @Test
    public void focusChangesKeepOneBlinkAndOneTorchRunning() throws Exception {
        ShowLedActivity.Companion keys = ShowLedActivity.Companion;
        int before = blinkLoops();
        show(new Intent(app, ShowLedActivity.class).putExtra(keys.getExtraScrollText(), "HI")
                .putExtra(keys.getExtraScrollIsBlink(), true).putExtra(keys.getExtraBlinkFrequency(), 200)
                .putExtra(keys.getExtraIsFlashlightOn(), true));
        settle();
        PowerManager.WakeLock torchLock = ShadowPowerManager.getLatestWakeLock();
        // The four changes go lost, gained, lost, gained, so the screen ends focused.
        for (int i = 0; i < 4; i++) {
            ledCtl.windowFocusChanged(i % 2 != 0);
            advance(20);
        }
        settle();
        // Exactly one more loop must be running after the flips, and no new wake lock may have
        // been created.
        assertEquals(1, blinkLoops() - before);
        assertSame(torchLock, ShadowPowerManager.getLatestWakeLock());
    }

    private static int blinkLoops() {
        // Frames are counted, not threads, so a thread with several ShowLedBlinkLoopTask frames on
        // its stack counts more than once.
        int loops = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(ShowLedBlinkLoopTask.class.getName())) loops++;
            }
        }
        return loops;
    }

    @Test
    public void ratePromptLaterClosesRateNowOpensStoreElseWebPage() {
        startMain();
        ShowLedActivity a = show(pressStart(main));
        Dialog prompt = ratePrompt();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.btn_rate_left).performClick();
        assertFalse(prompt.isShowing());

        // getRateDialog reopens the same prompt without waiting for the random trigger.
        ShowLedActivity.getRateDialog(a).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate_right).performClick();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(app).getNextStartedActivity().getData());

        // no store app: only a browser takes the web page
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        // A made-up browser is the only activity that resolves the web page, while nothing
        // resolves the market URI.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checks on, starting an intent that nothing resolves throws, so the store
        // start fails and the web page must be opened instead.
        shadowOf(app).checkActivities(true);
        ShowLedActivity.getRateDialog(a).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate_right).performClick();
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void noRatePromptOnceRated() {
        storePreference(SharedPreferencesUtils.getRateKey(), true);
        startMain();
        show(pressStart(main));
        assertNull(ratePrompt());
    }
}
