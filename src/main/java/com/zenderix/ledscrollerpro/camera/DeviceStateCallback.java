/*
 * Handles camera2 device lifecycle events for one CameraSessionHolder and updates the holder's
 * shared state. All three callbacks first release the holder's camera lock, so the lock is given
 * back after a successful open, a disconnect or an error. On open, the device is stored and a
 * capture session is created from it. On disconnect or error, the device is closed and the
 * holder's reference is set to null, so the flash tasks open it again on their next run.
 */
package com.zenderix.ledscrollerpro.camera;

import android.hardware.camera2.CameraDevice;

import kotlin.jvm.internal.Intrinsics;

/**
 * A [CameraDevice.StateCallback] override that handles lifecycle events
 * for the [CameraDevice] instance used by CameraSessionHolder.
 */
final class DeviceStateCallback extends CameraDevice.StateCallback {
    @Override
    public void onOpened(CameraDevice cameraDevice) {
        Intrinsics.checkParameterIsNotNull(cameraDevice, "cameraDevice");
        CameraSessionHolder.getCameraLock(owner).release();
        CameraSessionHolder.setCameraDevice(owner, cameraDevice);
        CameraSessionHolder.createCaptureSession(owner);
    }

    @Override
    public void onDisconnected(CameraDevice cameraDevice) {
        Intrinsics.checkParameterIsNotNull(cameraDevice, "cameraDevice");
        CameraSessionHolder.getCameraLock(owner).release();
        cameraDevice.close();
        CameraSessionHolder.setCameraDevice(owner, null);
    }

    @Override
    public void onError(CameraDevice cameraDevice, int error) {
        Intrinsics.checkParameterIsNotNull(cameraDevice, "cameraDevice");
        CameraSessionHolder.getCameraLock(owner).release();
        cameraDevice.close();
        CameraSessionHolder.setCameraDevice(owner, null);
    }


    final CameraSessionHolder owner;

    DeviceStateCallback(CameraSessionHolder owner) {
        super();
        this.owner = owner;
    }
}
