package com.zenderix.ledscrollerpro;

import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Clicks the font-smaller button first, then the font-bigger button.
 */
final class ClickLayoutsRunnable implements Runnable {
    final MainActivity activity;

    ClickLayoutsRunnable(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        LinearLayout fontSmallerButton = MainActivity.getFontSmallerButton(activity);
        // A null button throws NullPointerException. If only the font-bigger button is null, the
        // first click has already happened.
        if (fontSmallerButton == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        fontSmallerButton.performClick();

        LinearLayout fontBiggerButton = MainActivity.getFontBiggerButton(activity);
        if (fontBiggerButton == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        fontBiggerButton.performClick();
    }
}
