/*
 * Runnable that clicks MainActivity's font-smaller button and then its font-bigger button via
 * performClick, fetching each button from the activity only when run, so it acts on the views
 * present at that moment.
 */
package com.zenderix.ledscrollerpro;

import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

final class ClickLayoutsCopyRunnable implements Runnable {
    final MainActivity activity;

    ClickLayoutsCopyRunnable(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        LinearLayout fontSmallerButton = MainActivity.getFontSmallerButton(activity);
        // A missing view throws NullPointerException and stops the run at that point.
        if (fontSmallerButton == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        fontSmallerButton.performClick();

        // The second click goes to the font-bigger button.
        LinearLayout fontBiggerButton = MainActivity.getFontBiggerButton(activity);
        if (fontBiggerButton == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        fontBiggerButton.performClick();
    }
}
