package com.zenderix.ledscrollerpro;

import com.zenderix.ledscrollerpro.camera.CameraSessionHolder;
import com.zenderix.ledscrollerpro.camera.FlashlightController;

final class StartStopTask implements Runnable {
    final MainActivity activity;

    StartStopTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Gif mode starts capture before encoding. Otherwise only the flashlight controller's
        // init2 runs.
        if (MainActivity.isGifEnabled(this.activity)) {
            CameraSessionHolder.Companion.getInstance(this.activity).startCapture();
            CameraSessionHolder.Companion.getInstance(this.activity).startEncoding();
        } else {
            FlashlightController.getInstance(this.activity).init2();
        }

    }
}
