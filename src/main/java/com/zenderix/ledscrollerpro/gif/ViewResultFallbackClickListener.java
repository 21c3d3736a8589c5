/*
 * Same flow as ViewResultClickListener, but for the video. It opens the output directory with
 * ACTION_VIEW and sets the video save flag, so DeleteTempFilesListener keeps the temp file path.
 * It then shows an h_2 naming the MP4 path.
 */
package com.zenderix.ledscrollerpro.gif;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenderix.ledscrollerpro.R;

final class ViewResultFallbackClickListener implements View.OnClickListener {
    final ConvertGifActivity activity;

    ViewResultFallbackClickListener(ConvertGifActivity convertGifActivity) {
        this.activity = convertGifActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse(ConvertGifActivity.getOutputDir()), "*/*");
        this.activity.startActivity(intent);
        ConvertGifActivity.setSaveVideo(this.activity, true);
        c.a.a.a.h_2 dialog = new c.a.a.a.h_2(ConvertGifActivity.getContext(this.activity));
        dialog.a(3);
        dialog.a(true);
        dialog.b(this.activity.getString(R.string.gif_success));
        // Plain concatenation: if the parts are "/out/", "clip" and ".mp4", the text reads
        // "/out/clip.mp4", so the directory needs a trailing separator.
        dialog.a(this.activity.getString(R.string.gif_save_content) + " " + ConvertGifActivity.getOutputDir() + ConvertGifActivity.getFileName() + ConvertGifActivity.getMp4Ext());
        dialog.a(this.activity.getString(R.string.gif_ok), ViewResultFallbackDismissListener.INSTANCE);
        dialog.show();
    }
}
