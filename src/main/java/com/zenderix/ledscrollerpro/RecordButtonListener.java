/*
 * Toggles screen recording from ShowLedActivity's record button. When a recorder is present, it
 * stops it, drops the reference and resets the label to start_record. When there is none, it asks
 * MediaProjectionManager for the screen capture intent and starts it for a result under the
 * activity's projection request code.
 */
package com.zenderix.ledscrollerpro;

import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.view.View;
import android.widget.Button;

import com.zenderix.ledscrollerpro.gif.ScreenRecorder;

final class RecordButtonListener implements View.OnClickListener {
    final ShowLedActivity activity;

    RecordButtonListener(ShowLedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (ShowLedActivity.getRecorder(this.activity) != null) {
            ScreenRecorder recorder = ShowLedActivity.getRecorder(this.activity);
            if (recorder == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }

            recorder.stopRecording();
            // Clearing the reference makes the next click take the start branch.
            ShowLedActivity.setRecorder(this.activity, null);
            Button recordButton = ShowLedActivity.getRecordButton(this.activity);
            if (recordButton == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            recordButton.setText(R.string.start_record);
        } else {
            MediaProjectionManager manager = ShowLedActivity.getProjectionManager(this.activity);
            if (manager == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }

            Intent captureIntent = manager.createScreenCaptureIntent();
            // The system shows its capture consent screen, and the answer returns to the
            // activity's onActivityResult with this request code.
            this.activity.startActivityForResult(captureIntent, ShowLedActivity.getProjectionRequestCode());
        }
    }
}
