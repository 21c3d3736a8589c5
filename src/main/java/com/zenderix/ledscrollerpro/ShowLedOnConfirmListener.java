/*
 * Confirm callback that StartLedRunnable attaches to its gif dialog. It copies the typed text from
 * MainActivity's shared input into the activity, saves preferences, packs the text and the display
 * settings into a Bundle of ShowLedActivity extras, starts ShowLedActivity and closes the dialog.
 * All state is reached through the activity field of the StartLedRunnable it holds.
 */
package com.zenderix.ledscrollerpro;

import android.content.Intent;
import android.os.Bundle;

final class ShowLedOnConfirmListener implements c.a.a.a.h_2.a_2 {
    final StartLedRunnable runnable;

    ShowLedOnConfirmListener(StartLedRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void a(c.a.a.a.h_2 dialog) {
        // The copy must come before savePreferences so that the saved value and the extra both
        // hold the text present at confirm time.
        MainActivity.setScrollText(this.runnable.activity, MainActivity.Companion.getScrollTextInput().getText().toString());
        MainActivity.savePreferences(this.runnable.activity);
        Intent intent = new Intent(this.runnable.activity, ShowLedActivity.class);
        Bundle data = new Bundle();
        data.putString(ShowLedActivity.Companion.getExtraScrollText(), MainActivity.getScrollText(this.runnable.activity));
        data.putInt(ShowLedActivity.Companion.getExtraScrollTextSize(), MainActivity.getTextSize(this.runnable.activity));
        data.putInt(ShowLedActivity.Companion.getExtraScrollTextColor(), MainActivity.getTextColor(this.runnable.activity));
        data.putInt(ShowLedActivity.Companion.getExtraScrollBackgroundColor(), MainActivity.getBackgroundColor(this.runnable.activity));
        data.putInt(ShowLedActivity.Companion.getExtraScrollSpeed(), MainActivity.getSpeed(this.runnable.activity));
        data.putInt(ShowLedActivity.Companion.getExtraScrollStatus(), MainActivity.getScrollDirection(this.runnable.activity));
        data.putBoolean(ShowLedActivity.Companion.getExtraScrollIsBlink(), MainActivity.isBlinkEnabled(this.runnable.activity));
        data.putInt(ShowLedActivity.Companion.getExtraBlinkFrequency(), MainActivity.getBlinkFrequency(this.runnable.activity));
        data.putBoolean(ShowLedActivity.Companion.getExtraScrollKeepScreenOn(), MainActivity.isKeepScreenOn(this.runnable.activity));
        data.putBoolean(ShowLedActivity.Companion.getExtraIsFlashlightOn(), MainActivity.isFlashlightOn(this.runnable.activity));
        data.putBoolean(ShowLedActivity.Companion.getExtraIsGifOn(), MainActivity.isGifOn(this.runnable.activity));
        intent.putExtras(data);
        this.runnable.activity.startActivity(intent);
        // Dismissing after startActivity means the dialog stays open if building the Intent or
        // launching throws.
        dialog.dismiss();
    }
}
