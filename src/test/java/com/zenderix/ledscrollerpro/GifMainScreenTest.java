/*
 * Covers the main screen's GIF switch and the notice that opens the LED screen in GIF mode. The
 * first test sets Build.VERSION.SDK_INT by reflection to reach the pre-Lollipop branch, and
 * restores it in finally so later tests see the real level. The second compares the LED screen's
 * extras with and without GIF mode. clickButton is also used by GifConvertTest to press dialog
 * buttons by label.
 */
package com.zenderix.ledscrollerpro;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenderix.ledscrollerpro.prefs.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GifMainScreenTest extends AppTestBase {

    @Test
    public void gifSwitchStoresModeOnLollipopAndShowsFailToastBefore() throws Exception {
        MainActivity main = launchMain().get();
        View gifSwitch = main.findViewById(R.id.switch_gif);
        gifSwitch.performClick();
        // Two clicks bring the stored mode back to off.
        assertTrue(MainActivity.isGifOn(main));
        gifSwitch.performClick();
        assertFalse(MainActivity.isGifOn(main));

        int sdk = Build.VERSION.SDK_INT;
        // KITKAT is below Lollipop; there the click must leave the mode off and show the gif_fail
        // toast.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            gifSwitch.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        settle();
        assertFalse(MainActivity.isGifOn(main));
        assertEquals(main.getString(R.string.gif_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gifNoticeOkOpensLedScreenWithThePlainPathsExtras() {
        // The stored last text becomes the LED screen's scroll text.
        storePreference(SharedPreferencesUtils.getLastTextKey(), "GIF TEXT");
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = launchMain().get();
        // The first press, with GIF off, records the plain extras as the baseline.
        Bundle plain = pressStart(main).getExtras();
        main.findViewById(R.id.switch_gif).performClick();
        // With GIF on the press starts nothing; the notice dialog comes first.
        assertNull(pressStart(main));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(clickButton(notice.getWindow().getDecorView(), main.getString(R.string.gif_ok)));
        assertFalse(notice.isShowing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowLedActivity.class.getName(), next.getComponent().getClassName());

        Bundle gif = next.getExtras();
        assertTrue(gif.getBoolean(ShowLedActivity.Companion.getExtraIsGifOn()));
        assertEquals("GIF TEXT", gif.getString(ShowLedActivity.Companion.getExtraScrollText()));
        // Same keys in both bundles, and every value except the GIF flag is identical.
        assertEquals(plain.keySet(), gif.keySet());
        for (String key : plain.keySet()) {
            if (!key.equals(ShowLedActivity.Companion.getExtraIsGifOn())) assertEquals(key, plain.get(key), gif.get(key));
        }
    }

    /**
     * Depth-first search from view for a shown Button whose text equals text; it clicks the first
     * match and returns true, or returns false if none exists. For example, a dialog's decor view
     * is searched down to its OK button.
     */
    static boolean clickButton(View view, String text) {
        if (view instanceof Button && view.isShown() && text.contentEquals(((Button) view).getText())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickButton(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
