/*
 * Click handler that forwards every click on its view to ConvertGifActivity.shareGif for the
 * activity it holds.
 */
package com.zenderix.ledscrollerpro.gif;

import android.view.View;

final class ConvertClickListener implements View.OnClickListener {
    final ConvertGifActivity activity;

    ConvertClickListener(ConvertGifActivity convertGifActivity) {
        this.activity = convertGifActivity;
    }

    @Override
    public final void onClick(View view) {
        ConvertGifActivity.shareGif(this.activity);
    }
}
