package com.zenderix.ledscrollerpro.gif;

import android.view.View;

/**
 * Back clicks go through confirmExit instead of finishing the activity directly.
 */
final class BackClickListener implements View.OnClickListener {
    final ConvertGifActivity activity;

    BackClickListener(ConvertGifActivity convertGifActivity) {
        this.activity = convertGifActivity;
    }

    @Override
    public final void onClick(View view) {
        ConvertGifActivity.confirmExit(this.activity);
    }
}
