/*
 * Handles the left rate button: it logs a Button / Dialog Rate / Later event through the
 * LedScroller instance, then dismisses. If no instance is available it throws before dismissing.
 */
package com.zenderix.ledscrollerpro.dialog;

import android.view.View;

import com.zenderix.ledscrollerpro.LedScroller;

import kotlin.jvm.internal.Intrinsics;

final class RateLaterListener implements View.OnClickListener {
    final RateDialog dialog;

    RateLaterListener(RateDialog rateDialog) {
        this.dialog = rateDialog;
    }

    @Override
    public final void onClick(View view) {
        LedScroller instance = LedScroller.Companion.getInstance();
        if (instance != null) {
            instance.trackEvent("Button", "Dialog Rate", "Later");
            this.dialog.dismiss();
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
