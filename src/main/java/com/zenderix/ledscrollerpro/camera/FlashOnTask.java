/*
 * A Runnable that switches the torch on through the camera2 state kept in a CameraSessionHolder.
 * If no device is open, a run only starts opening one and returns without sending the request, so
 * the caller must run it again after the device arrives. Otherwise it makes sure a capture session
 * exists, sets FLASH_MODE_TORCH on the holder's request builder, and installs the built request as
 * the repeating request.
 */
package com.zenderix.ledscrollerpro.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import kotlin.jvm.internal.Intrinsics;

/**
 * The [Runnable] that will run when the flashlight is being turned ON.
 */
final class FlashOnTask implements Runnable {

    @Override
    public final void run() {
        // Any failure, including the NullPointerException raised when the session is still
        // missing, is printed here and does not reach the caller.
        try {
            if (CameraSessionHolder.getCameraDevice(this.owner) == null) {
                CameraSessionHolder.openCamera(this.owner);
                return;
            }

            if (CameraSessionHolder.getCaptureSession(this.owner) == null) {
                CameraSessionHolder.createCaptureSession(this.owner);
            }

            CaptureRequest.Builder request = CameraSessionHolder.getRequestBuilder(this.owner);
            if (request == null) {
                Intrinsics.throwNpe();
            }

            request.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);

            CameraCaptureSession session = CameraSessionHolder.getCaptureSession(this.owner);
            if (session == null) {
                Intrinsics.throwNpe();
            }

            request = CameraSessionHolder.getRequestBuilder(this.owner);
            if (request == null) {
                Intrinsics.throwNpe();
            }

            // Now set "repeating" for the new request (to turn the torch ON)
            session.setRepeatingRequest(request.build(), null, null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    FlashOnTask(CameraSessionHolder owner) {
        super();
        this.owner = owner;
    }

    final CameraSessionHolder owner;
}
