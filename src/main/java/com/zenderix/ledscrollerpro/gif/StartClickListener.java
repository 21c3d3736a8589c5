/*
 * Click handler that forwards every click on its view to ConvertGifActivity.shareVideo for the
 * held activity.
 */
package com.zenderix.ledscrollerpro.gif;

import android.view.View;

final class StartClickListener implements View.OnClickListener {
    final ConvertGifActivity activity;

    StartClickListener(ConvertGifActivity convertGifActivity) {
        this.activity = convertGifActivity;
    }

    @Override
    public final void onClick(View view) {
        ConvertGifActivity.shareVideo(this.activity);
    }
}
