/*
 * Cleanup callback for d_2.a_2: the GIF output path and the temp file path are each passed to
 * Companion.deleteRecursively if their save flag on the activity is false and they exist; then the
 * d_2 is dismissed and the activity finished.
 */
package com.zenderix.ledscrollerpro.gif;

import com.zenderix.ledscrollerpro.R;

import java.io.File;

final class DeleteTempFilesListener implements c.a.a.a.d_2.a_2 {
    final ConvertGifActivity activity;

    DeleteTempFilesListener(ConvertGifActivity convertGifActivity) {
        this.activity = convertGifActivity;
    }

    @Override
    public final void a(c.a.a.a.d_2 dialog) {
            // Remove the generated files that the user did not choose to keep
            if (!ConvertGifActivity.isSaveGif(this.activity)) {
                File file = new File(ConvertGifActivity.getOutputPath(this.activity));
                // The exists check skips a path that was never created.
                if (file.exists()) {
                    ConvertGifActivity.Companion.deleteRecursively(file);
                }
            }
            if (!ConvertGifActivity.isSaveVideo(this.activity)) {
                File file2 = new File(ConvertGifActivity.getTempFilePath());
                if (file2.exists()) {
                    ConvertGifActivity.Companion.deleteRecursively(file2);
                }
            }
            dialog.dismiss();
            // Called right after finish so the exit uses the splash_alpha animations.
            this.activity.finish();
            this.activity.overridePendingTransition(R.anim.splash_alpha_in, R.anim.splash_alpha_out);

    }
}
