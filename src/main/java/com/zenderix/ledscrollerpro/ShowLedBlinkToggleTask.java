/*
 * Runs on ShowLedActivity's handler once per blink period and flips the scroll text between
 * VISIBLE and INVISIBLE. ShowLedBlinkLoopTask posts it while the blink flag is set, and it reads
 * the same flag. When the flag is already false, it forces the text back to VISIBLE, so the final
 * toggle posted after blinking stops cannot leave the text hidden.
 */
package com.zenderix.ledscrollerpro;

import android.view.View;
import android.widget.TextView;

final class ShowLedBlinkToggleTask implements Runnable {

    final ShowLedBlinkLoopTask loop;

    ShowLedBlinkToggleTask(ShowLedBlinkLoopTask loop) {
        this.loop = loop;
    }

    @Override
    public final void run() {
        TextView textView = ShowLedActivity.getScrollView(loop.activity);
        if (textView == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // Any state other than VISIBLE, including GONE, counts as hidden and becomes VISIBLE.
        if (textView.getVisibility() == View.VISIBLE) {
            textView = ShowLedActivity.getScrollView(loop.activity);
            if (textView == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView = ShowLedActivity.getScrollView(loop.activity);
            if (textView == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            textView.setVisibility(View.VISIBLE);
        }
        // once blinking has stopped, leave the text visible
        if (!ShowLedActivity.getBlink(loop.activity)) {
            textView = ShowLedActivity.getScrollView(loop.activity);
            if (textView == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            if (textView.getVisibility() != View.VISIBLE) {
                textView = ShowLedActivity.getScrollView(loop.activity);
                if (textView == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

}
