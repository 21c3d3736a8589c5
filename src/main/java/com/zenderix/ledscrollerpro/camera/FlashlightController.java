/*
 * Turns the device light on and off with the legacy android.hardware.Camera API, or, where isHtc
 * accepts the device, through a hardware service reached by reflection. turnOnFlash and
 * turnOffFlash are the entry points: they check the system flash feature and the flashOn flag,
 * then call turnLightOnCamera or turnLightOffCamera. Those either set the service brightness, or
 * open the camera through init, set a flash mode on the cached parameters and start a preview on a
 * shared SurfaceTexture. releaseCamera gives the hardware back.
 */
package com.zenderix.ledscrollerpro.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.IBinder;

import com.zenderix.ledscrollerpro.R;
import com.zenderix.ledscrollerpro.utils.LogUtils;
import com.zenderix.ledscrollerpro.utils.ToastUtils;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The camera, its parameters and the texture are static, so they are shared by every instance,
 * while flashOn, the isHtc cache and the service handles belong to each instance.
 */
@SuppressWarnings("deprecation")
public class FlashlightController {
    private Context context;
    private static FlashlightController instance = null;
    private static final String logTag = FlashlightController.class.getName() + " ";
    private static Camera camera;
    private static Camera.Parameters cameraParameters;
    /**
     * Set only at the end of a complete init, and cleared by releaseCamera.
     */
    public boolean initialized = false;
    private static SurfaceTexture surfaceTexture;

    public FlashlightController(Context context) {
        this.context = context;
    }

    /**
     * Not synchronized; the Context from the first call is kept, and the arguments of later calls
     * are ignored.
     */
    public static FlashlightController getInstance(Context context) {
        if (instance == null) {
            instance = new FlashlightController(context);
        }

        return instance;
    }

    /**
     * Records the last state this class switched to; turnOnFlash and turnOffFlash use it to skip
     * repeated requests.
     */
    private boolean flashOn = false;

    private Object htcService = null;
    private Method htcBrightnessMethod = null;
    /**
     * Null until isHtc first runs; after that it holds the answer for the life of this instance.
     */
    private Boolean isHtcCache = null;

    /**
     * The service and its setFlashlightBrightness method are looked up by reflection only when
     * either is missing, and are then kept in fields; the brightness is set either way.
     */
    private void setHtcBrightness(boolean turnOn) {
        if (htcService == null || htcBrightnessMethod == null) {
            try {
                @SuppressLint("PrivateApi")
                final Class<?> serviceMgrClass = Class.forName("android.os.ServiceManager");
                final Method service = serviceMgrClass.getMethod("getService", new Class<?>[]{String.class});
                final Object binder = service.invoke(null, "htchardware");
                @SuppressLint("PrivateApi")
                final Class<?> hardwareClass = Class.forName("android.os.IHtcHardwareService$Stub");
                final Method asInterface = hardwareClass.getMethod("asInterface", IBinder.class);
                htcService = asInterface.invoke(null, (IBinder) binder);
                htcBrightnessMethod = htcService.getClass().getMethod("setFlashlightBrightness", new Class<?>[]{int.class});
                LogUtils.instance.error(logTag + "setFlashHTC()", "setLedLevelByFramework");
            } catch (Exception e) {
                e.printStackTrace();
                htcBrightnessMethod = null;
                LogUtils.instance.error(logTag + "setFlashHTC()", "setLedLevelByFile");
            }
        }
        try {
            if (turnOn) {
                htcBrightnessMethod.invoke(htcService, 125);
            } else {
                htcBrightnessMethod.invoke(htcService, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The legacy preview needs a target surface. One SurfaceTexture is created and shared by every
     * later init call. The HTC path skips it because it never uses the camera.
     */
    private void initSurface() {
        if (isHtc()) {
            LogUtils.instance.error(logTag + "initialSurface()", "isHTC");
            return;
        }

        if (surfaceTexture == null) {
            LogUtils.instance.error(logTag + "initialSurface()", "sSurfaceTexture");
            surfaceTexture = new SurfaceTexture(0);
        }
    }

    /**
     * The light is switched off before the handles are dropped, so the next setHtcBrightness call
     * looks the service up again.
     */
    private void resetHtcService(){
        setHtcBrightness(false);
        htcService = null;
        htcBrightnessMethod = null;
    }

    /**
     * Each call tries to open the camera before checking initialized. If the open throws, the
     * exception is printed and the method goes on with whatever camera is already stored.
     */
    public void init() {
        try {
            LogUtils.instance.error(logTag + "init()", "Start");
            camera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After one complete init, later calls skip the parameter and texture setup.
        if (initialized) return;

        if (camera == null) {
            try {
                camera = Camera.open();
                if (camera == null) {
                    LogUtils.instance.error(logTag + "init()", "無法初始化相機 null");
                    return;
                }
            } catch (Exception ex) {
                LogUtils.instance.error(logTag + "init()", "無法初始化相機 Exception" + ex.getMessage());
            }
        }

        // Parameters are read once and then cached, so a later init keeps the earlier ones even
        // after it opens a camera again.
        if (cameraParameters == null) {
            try {
                cameraParameters = camera.getParameters();
                if (cameraParameters == null) {
                    LogUtils.instance.error(logTag + "init()", "無法初始化parameters");
                    return;
                }
            } catch (Exception ex) {
                LogUtils.instance.error(logTag + "init()", "無法初始化parameters" + ex.getMessage());
                return;
            }
        }

        // turnLightOnCamera and turnLightOffCamera call initSurface before init, so the shared
        // texture exists by the time init is reached through them.
        try {
            if (camera == null) return;
            camera.setPreviewTexture(surfaceTexture);
        } catch (Exception ex) {
            LogUtils.instance.error(logTag + "init()", "無法setPreviewTexture" + ex.getMessage());
            return;
        }

        initialized = true;
    }

    /**
     * Sets flash mode OFF on the cached parameters and starts the preview so the change takes
     * effect; the isHtc path instead sets brightness 0. flashOn is cleared after a switch that
     * throws, but not when the camera or its parameters could not be set up.
     */
    public void turnLightOffCamera(Camera camera) {

        if (isHtc()) {
            setHtcBrightness(false);
            return;
        }

        initSurface();
        try {
            // init runs only while the camera or its parameters are missing. The second check
            // catches an init that gave up.
            if (this.camera == null || cameraParameters == null) {
                init();
            }
            if (this.camera == null || cameraParameters == null) {
                LogUtils.instance.error(logTag + "turnLightOffCamera()", "fail initial camera && parameters");
                return;
            }

            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            this.camera.setParameters(cameraParameters);
            this.camera.startPreview();
            LogUtils.instance.error(logTag + "turnLightOffCamera()", "success");
        } catch (Exception ex) {
            LogUtils.instance.error(logTag + "turnLightOffCamera()", "fail exception message:" + ex.getMessage());
        }

        flashOn = false;

    }

    /**
     * Works like turnLightOffCamera, with setFlashModeOn choosing between TORCH and ON. On the
     * isHtc path, flashOn is set without checking whether the brightness call worked.
     */
    public void turnLightOnCamera(Camera camera) {
        if (isHtc()) {
            LogUtils.instance.error(logTag + "turnLightOnCamera()", "isHTC = true");
            setHtcBrightness(true);
            flashOn = true;
            return;
        }

        initSurface();

        try {
            if (this.camera == null || cameraParameters == null) {
                init();
            }
            if (this.camera == null || cameraParameters == null) {
                LogUtils.instance.error(logTag + "turnLightOnCamera()", "fail initial camera && parameters");
                return;
            }
            setFlashModeOn();

            this.camera.setParameters(cameraParameters);
            this.camera.startPreview();
        } catch (Exception ex) {
            LogUtils.instance.error(logTag + "turnLightOnCamera()", "fail exception message:" + ex.getMessage());
            return;
        }

        // Skipped by the early returns when the camera could not be set up or switched, so a later
        // call tries again.
        flashOn = true;
    }

    //判斷手機是不是htc，判斷與初始化htc閃光燈
    public boolean isHtc() {
        // The check runs once per instance, and both the model-name test and the service probe
        // must pass. For example, a model name that contains the marker combined with a failed
        // probe gives false. initHtcService runs even after the name test fails, and when it
        // succeeds it leaves the handles set and the light at level 0.
        if (isHtcCache == null) {
            LogUtils.instance.error(logTag + "isHTC()", "Build.MODEL: " + Build.MODEL);

            //先判斷手機是不是htc
            boolean isHTCDevice = false;
            if (Build.MODEL.indexOf("HTC") != -1) {
                isHTCDevice = true;
            } else {
                isHtcCache = false;
            }

            //確定有可以初始化閃光燈
            boolean isHTCMode = initHtcService();
            LogUtils.instance.error(logTag + "isHTC()", "isHTCDevice: " + isHTCDevice);
            LogUtils.instance.error(logTag + "isHTC()", "isHTCDevice: " + isHTCMode);

            if (isHTCDevice && isHTCMode)
                isHtcCache = true;
            else
                isHtcCache = false;
        }
        LogUtils.instance.error(logTag + "isHTC()", "isHTC: " + isHtcCache);
        return isHtcCache;
    }

    /**
     * Looks up the service and its brightness method by reflection, stores both in fields, then
     * sets level 0 as a test call. It returns true only if every step succeeded. On failure only
     * the method handle is cleared, so htcService may still hold a value.
     */
    public boolean initHtcService() {
        try {
            @SuppressLint("PrivateApi") final Class<?> serviceMgrClass = Class.forName("android.os.ServiceManager");
            final Method service = serviceMgrClass.getMethod("getService", new Class<?>[]{String.class});
            final Object binder = service.invoke(null, "htchardware");
            @SuppressLint("PrivateApi") final Class<?> hardwareClass = Class.forName("android.os.IHtcHardwareService$Stub");
            final Method asInterface = hardwareClass.getMethod("asInterface", IBinder.class);

            htcService = asInterface.invoke(null, (IBinder) binder);
            htcBrightnessMethod = htcService.getClass().getMethod("setFlashlightBrightness", int.class);
            LogUtils.instance.error(logTag + "isHTCMode()", "setLedLevelByFramework");
            htcBrightnessMethod.invoke(htcService, 0);
            LogUtils.instance.error(logTag + "isHTCMode() Success", "in");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            htcBrightnessMethod = null;
            LogUtils.instance.error(logTag + "isHTCMode() Exception", "setLedLevelByFile");
            LogUtils.instance.error(logTag + "isHTCMode() Exception", "Exception");
        }
        return false;
    }

    /**
     * Scans the system features linearly for FEATURE_CAMERA_FLASH and returns false when none
     * match, including when the array is empty.
     */
    public boolean hasFlashFeature() {
        boolean hasFlashFeature = false;
        FeatureInfo[] availableFeatures = context.getPackageManager().getSystemAvailableFeatures();
        for (FeatureInfo feature : availableFeatures) {
            if (PackageManager.FEATURE_CAMERA_FLASH.equals(feature.name)) {
                hasFlashFeature = true;
                break;
            }
        }
        return hasFlashFeature;
    }

    /**
     * HTC devices switch the light off and drop the service. Otherwise nothing happens unless
     * init completed or at least opened the camera. initialized is cleared even if release
     * throws, but camera is nulled only after a successful release.
     */
    public void releaseCamera() {

        if (isHtc()) {
            resetHtcService();
            return;
        }

        if (!initialized && camera == null) return;
        LogUtils.instance.error(logTag + "releaseCamera()", "ReleaseCamera");

        if (camera != null) {
            try {
                this.camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                this.camera.release();
                this.camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            initialized = false;
        }
    }

    /**
     * Leaves the parameters unchanged when they already report TORCH or ON. Otherwise it prefers
     * TORCH when the supported list includes it and falls back to ON. Callers check
     * cameraParameters for null before calling.
     */
    public void setFlashModeOn() {

        if (cameraParameters != null) {
            if (cameraParameters.getFlashMode() == Camera.Parameters.FLASH_MODE_TORCH ||
                    cameraParameters.getFlashMode() == Camera.Parameters.FLASH_MODE_ON)
                return;
        }

        List<String> flashModes = cameraParameters.getSupportedFlashModes();
        if (!Camera.Parameters.FLASH_MODE_TORCH.equals(cameraParameters.getFlashMode())) {
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                LogUtils.instance.error(logTag + "setFlashModeOn()", "FLASH_MODE_TORCH");
            } else {
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                LogUtils.instance.error(logTag + "setFlashModeOn()", "FLASH_MODE_ON");
            }
        }
    }

    /**
     * Shows a toast and stops when the system reports no flash feature. It also does nothing while
     * flashOn is false, so an off call with no earlier on call leaves the camera untouched.
     */
    public void turnOffFlash() {

        if (!hasFlashFeature()) {
            ToastUtils.instance.showToast(context, context.getString(R.string.fl_manager_device_not_support_fl));
            return;
        }

        if (!flashOn) return;

        turnLightOffCamera(camera);

        // Set again here because turnLightOffCamera can return before its own reset.
        flashOn = false;
    }

    /**
     * Unlike turnOffFlash, this method does not set flashOn itself; turnLightOnCamera sets it, and
     * only after the switch succeeds or on the isHtc path.
     */
    public void turnOnFlash() {
        if (!hasFlashFeature()) {
            ToastUtils.instance.showToast(context, context.getString(R.string.fl_manager_device_not_support_fl));
            return;
        }

        if (flashOn) return;

        turnLightOnCamera(camera);
    }
}
