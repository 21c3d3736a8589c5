/*
 * Runs on MainActivity's handler once per blink period and flips the scroll text between VISIBLE
 * and INVISIBLE. BlinkLoopTask posts it while the blink flag is set, and it reads the same flag.
 * When the flag is already false, it forces the text back to VISIBLE, so the last toggle posted
 * after blinking is switched off cannot leave the text hidden.
 */
package com.zenderix.ledscrollerpro;

import android.view.View;
import android.widget.TextView;

final class BlinkToggleTask implements Runnable {

    final BlinkLoopTask blinkLoop;

    BlinkToggleTask(BlinkLoopTask blinkLoop) {
        this.blinkLoop = blinkLoop;
    }

    @Override
    public final void run() {
        TextView scrollView = MainActivity.getScrollView(this.blinkLoop.activity);
        if (scrollView == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // Any state other than VISIBLE, including GONE, counts as hidden and becomes VISIBLE.
        if (scrollView.getVisibility() == View.VISIBLE) {
            scrollView = MainActivity.getScrollView(this.blinkLoop.activity);
            if (scrollView == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            scrollView.setVisibility(View.INVISIBLE);
        } else {
            scrollView = MainActivity.getScrollView(this.blinkLoop.activity);
            if (scrollView == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            scrollView.setVisibility(View.VISIBLE);
        }
        // once blinking has stopped, leave the text visible
        if (!MainActivity.isBlinkEnabled(this.blinkLoop.activity)) {
            scrollView = MainActivity.getScrollView(this.blinkLoop.activity);
            if (scrollView == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            if (scrollView.getVisibility() != View.VISIBLE) {
                scrollView = MainActivity.getScrollView(this.blinkLoop.activity);
                if (scrollView == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                scrollView.setVisibility(View.VISIBLE);
            }
        }
    }
}
