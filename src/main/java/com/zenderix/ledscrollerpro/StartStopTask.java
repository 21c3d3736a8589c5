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
        // On API 23 and later the camera2 holder starts its thread and opens the camera. Otherwise
        // only the flashlight controller's init runs.
        if (MainActivity.isMarshmallowOrLater(this.activity)) {
            CameraSessionHolder.Companion.getInstance(this.activity).startBackgroundThread();
            CameraSessionHolder.Companion.getInstance(this.activity).postFlashOff();
        } else {
            FlashlightController.getInstance(this.activity).init();
        }

    }
}
