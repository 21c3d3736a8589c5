package com.zenderix.ledscrollerpro;

import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Clicks the commonly-used layout first, then the speed layout.
 */
final class ClickLayoutsRunnable implements Runnable {
    final MainActivity activity;

    ClickLayoutsRunnable(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        LinearLayout layoutCommonlyUsed = MainActivity.getLayoutCommonlyUsed(activity);
        // A null layout throws NullPointerException. If only the speed layout is null, the first
        // click has already happened.
        if (layoutCommonlyUsed == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        layoutCommonlyUsed.performClick();

        LinearLayout layoutSpeed = MainActivity.getLayoutSpeed(activity);
        if (layoutSpeed == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        layoutSpeed.performClick();
    }
}
