/*
 * Decides how to open the LED display for a MainActivity. A stored scroll text that is null or
 * empty only shows a toast. With gif mode on, it shows a confirm dialog and leaves the launch to
 * ShowLedOnConfirmListener. Otherwise it copies the input text and starts ShowLedActivity at once,
 * with the settings as extras.
 */
package com.zenderix.ledscrollerpro;

import android.content.Intent;
import android.os.Bundle;

import com.zenderix.ledscrollerpro.utils.ToastUtils;

final class StartLedRunnable implements Runnable {
    final MainActivity activity;

    StartLedRunnable(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        // The check reads the stored text, not the input field, so text that was typed but not yet
        // stored doesn't count here.
        if (MainActivity.getScrollText(this.activity) == null || MainActivity.getScrollText(this.activity).length() == 0) {
            ToastUtils.instance.showToast(MainActivity.getContext(this.activity), R.string.text_empty);
        } else if (MainActivity.isGifOn(this.activity)) {
            c.a.a.a.h_2 gifDialog = new c.a.a.a.h_2(MainActivity.getContext(this.activity));
            gifDialog.a(4);
            gifDialog.a(true);
            gifDialog.b(this.activity.getString(R.string.gif_title));
            gifDialog.a(this.activity.getString(R.string.gif_content));
            // The listener holds this runnable to reach the activity; unlike the direct path
            // below, it also calls savePreferences.
            gifDialog.a(this.activity.getString(R.string.gif_ok), new ShowLedOnConfirmListener(this));
            gifDialog.show();
        } else {
            // Runs before the extras are filled, so the launched screen gets the current input
            // text.
            MainActivity.setScrollText(this.activity, MainActivity.Companion.getScrollTextInput().getText().toString());
            Intent intent = new Intent(this.activity, ShowLedActivity.class);
            Bundle data = new Bundle();
            data.putString(ShowLedActivity.Companion.getExtraScrollText(), MainActivity.getScrollText(this.activity));
            data.putInt(ShowLedActivity.Companion.getExtraScrollTextSize(), MainActivity.getTextSize(this.activity));
            data.putInt(ShowLedActivity.Companion.getExtraScrollTextColor(), MainActivity.getTextColor(this.activity));
            data.putInt(ShowLedActivity.Companion.getExtraScrollBackgroundColor(), MainActivity.getBackgroundColor(this.activity));
            data.putInt(ShowLedActivity.Companion.getExtraScrollSpeed(), MainActivity.getSpeed(this.activity));
            data.putInt(ShowLedActivity.Companion.getExtraScrollStatus(), MainActivity.getScrollDirection(this.activity));
            data.putBoolean(ShowLedActivity.Companion.getExtraScrollIsBlink(), MainActivity.isBlinkEnabled(this.activity));
            data.putInt(ShowLedActivity.Companion.getExtraBlinkFrequency(), MainActivity.getBlinkFrequency(this.activity));
            data.putBoolean(ShowLedActivity.Companion.getExtraScrollKeepScreenOn(), MainActivity.isKeepScreenOn(this.activity));
            data.putBoolean(ShowLedActivity.Companion.getExtraIsFlashlightOn(), MainActivity.isFlashlightOn(this.activity));
            // Always false on this branch, since a true value took the dialog path.
            data.putBoolean(ShowLedActivity.Companion.getExtraIsGifOn(), MainActivity.isGifOn(this.activity));
            intent.putExtras(data);
            this.activity.startActivity(intent);
        }
    }
}
