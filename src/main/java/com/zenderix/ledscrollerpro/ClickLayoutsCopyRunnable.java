package com.zenderix.ledscrollerpro;

import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Same clicks in the same order as ClickLayoutsRunnable.
 */
final class ClickLayoutsCopyRunnable implements Runnable {
    final MainActivity activity;

    ClickLayoutsCopyRunnable(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        LinearLayout layoutCommonlyUsed = MainActivity.getLayoutCommonlyUsed(activity);
        if (layoutCommonlyUsed == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        layoutCommonlyUsed.performClick();

        // layoutCopy holds getLayoutSpeed's result, so this clicks the speed layout.
        LinearLayout layoutCopy = MainActivity.getLayoutSpeed(activity);
        if (layoutCopy == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        layoutCopy.performClick();
    }
}
