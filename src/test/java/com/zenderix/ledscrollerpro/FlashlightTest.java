/*
 * Drives the main screen's flashlight switch, the LED screen and the legacy flash controller under
 * Robolectric. The camera is observed only through the repeating capture request that
 * RecordingSession records. The @Before step registers a back camera with a flash so the session
 * holder has a device to open. Tests then poll the main looper with awaitFlash until the last
 * recorded request carries the expected FLASH_MODE. RecordingSession.last is static, so it is
 * reset before each test, and also cleared before an action whose request must be fresh, so that
 * an earlier request cannot satisfy the wait.
 */
package com.zenderix.ledscrollerpro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Size;
import android.widget.TextView;

import com.zenderix.ledscrollerpro.camera.CameraSessionHolder;
import com.zenderix.ledscrollerpro.camera.FlashlightController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlashlightTest.RecordingSession.class)
public class FlashlightTest extends AppTestBase {
    /**
     * The two permissions the main screen requests, in the order it asks for them;
     * grantedPermissionsPrepareTheFlash compares the request to this array as an ordered list.
     */
    private static final String[] PERMS = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /** Robolectric's capture session, keeping the repeating request it was last asked for. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class RecordingSession extends ShadowCameraCaptureSessionImpl {
        /**
         * Static and volatile because Robolectric creates the shadow instance itself, and the test
         * thread reads this in isFlash while requests may come from the holder's background
         * thread; null means no request since the last reset.
         */
        static volatile CaptureRequest last;

        /**
         * Only records the request and returns a fixed sequence id of 1; the capture callback and
         * handler are never used.
         */
        @Implementation
        @Override
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            last = request;
            return 1;
        }
    }

    /** A back camera with a flash, and the sizes the holder picks its output from. */
    @Before
    public void addBackCameraWithFlash() {
        // The static field outlives each test instance, so the previous test's request is cleared
        // here.
        RecordingSession.last = null;
        // The characteristics carry what the holder checks: flash available, a back-facing lens,
        // and a stream configuration map with two output sizes to choose from.
        CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(chars).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(chars).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(chars).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(640, 480)).addOutputSize(new Size(320, 240)).build());
        // Registered as camera id "0" on the app's CameraManager, so the camera list holds exactly
        // this one camera.
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", chars);
    }

    /** Runs the main looper until the session was last asked for this flash mode; bounded. */
    private static void awaitFlash(int mode) throws InterruptedException {
        // Up to 100 rounds of idling plus a 20 ms sleep give roughly two seconds for background
        // camera work to post back; the loop stops as soon as the mode matches.
        for (int i = 0; i < 100 && !isFlash(mode); i++) {
            idle();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a timeout fails with the awaited mode in its
        // message.
        assertTrue("flash mode " + mode, isFlash(mode));
    }

    private static boolean isFlash(int mode) {
        CaptureRequest r = RecordingSession.last;
        // Only the most recent request counts, so an older request with the same mode stops
        // matching once a newer one with another mode arrives.
        return r != null && r.get(CaptureRequest.FLASH_MODE) == mode;
    }

    /**
     * Permissions are granted before launch so the screen prepares the flash at once; waiting for
     * FLASH_MODE_OFF confirms the session runs before any test clicks the switch.
     */
    private ActivityController<MainActivity> mainWithPermissions() throws InterruptedException {
        shadowOf(app).grantPermissions(PERMS);
        ActivityController<MainActivity> main = launchMain();
        awaitFlash(CaptureRequest.FLASH_MODE_OFF);
        advance(600); // the main screen's own start-up clicks
        // Drains what those start-up clicks posted, so their toasts are not mistaken for the
        // test's own.
        settle();
        return main;
    }

    @Test
    public void grantedPermissionsPrepareTheFlash() throws Exception {
        // Launched without permissions, so the screen only asks for them.
        MainActivity main = launchMain().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The same request code must be passed back to onRequestPermissionsResult below.
        assertEquals(292, asked.requestCode);
        assertEquals(Arrays.asList(PERMS), Arrays.asList(asked.requestedPermissions));
        // No holder exists until permissions are granted.
        assertNull(CameraSessionHolder.Companion.getInstance());

        shadowOf(app).grantPermissions(PERMS);
        // Robolectric does not answer the request itself, so both results are delivered by hand as
        // 0, PERMISSION_GRANTED.
        main.onRequestPermissionsResult(292, PERMS, new int[]{0, 0});
        awaitFlash(CaptureRequest.FLASH_MODE_OFF);
    }

    @Test
    public void refusedPermissionsShowTheNoticeAndAreNotAskedAgainOnResume() throws Exception {
        ActivityController<MainActivity> controller = launchMain();
        MainActivity main = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED for both permissions.
        main.onRequestPermissionsResult(292, PERMS, new int[]{-1, -1});
        idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(app.getString(R.string.permission_message), ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        settle();
        assertNull(CameraSessionHolder.Companion.getInstance());

        controller.pause().resume(); // the system's permission dialog pauses the screen
        // assertSame proves that resume made no new request: the last recorded request is still
        // the original object.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void switchTurnsTorchOnAndOffAndLeavingReleasesTheCamera() throws Exception {
        ActivityController<MainActivity> main = mainWithPermissions();
        main.get().findViewById(R.id.switch_flashlight).performClick();
        awaitFlash(CaptureRequest.FLASH_MODE_TORCH);
        settle();
        // The toast text confirms the state the screen reports after the first click.
        assertEquals(app.getString(R.string.flashlight_on), ShadowToast.getTextOfLatestToast());

        main.get().findViewById(R.id.switch_flashlight).performClick();
        awaitFlash(CaptureRequest.FLASH_MODE_OFF);
        settle();
        assertEquals(app.getString(R.string.flashlight_off), ShadowToast.getTextOfLatestToast());

        // Taken before destroy, so the device and session can be checked on the same instance
        // afterwards.
        CameraSessionHolder holder = CameraSessionHolder.Companion.getInstance();
        main.pause().stop().destroy();
        settle();
        // Both accessors returning null means destroy closed the camera device and its capture
        // session.
        assertNull(CameraSessionHolder.getCameraDevice(holder));
        assertNull(CameraSessionHolder.getCaptureSession(holder));
    }

    @Test
    public void staleSessionFromADoubleOpenLeavesTheTorchWorking() throws Exception {
        MainActivity main = mainWithPermissions().get();
        CameraSessionHolder holder = CameraSessionHolder.Companion.getInstance();
        // Reaches the private backgroundThread by reflection to pause its looper; renaming that
        // field breaks this test.
        Field thread = CameraSessionHolder.class.getDeclaredField("backgroundThread");
        thread.setAccessible(true);
        Looper camera = ((HandlerThread) thread.get(holder)).getLooper();
        // As after a grant: two flash tasks each open the camera before either device is open, so
        // the first device's session is configured when the second device is the current one.
        holder.closeCamera();
        // With the camera looper paused, both posted tasks queue up and run back to back after
        // unPause, so two opens happen before either device is open.
        shadowOf(camera).pause();
        holder.postFlashOff();
        holder.postFlashOff();
        // Cleared so that only a request made after the double open can satisfy the wait.
        RecordingSession.last = null;
        shadowOf(camera).unPause();
        awaitFlash(CaptureRequest.FLASH_MODE_OFF);

        // The torch must still turn on, showing that the first open's stale session did not take
        // over.
        main.findViewById(R.id.switch_flashlight).performClick();
        awaitFlash(CaptureRequest.FLASH_MODE_TORCH);
    }

    @Test
    public void ledScreenTurnsTorchOnWithTheFlashlightSetting() throws Exception {
        MainActivity main = mainWithPermissions().get();
        main.findViewById(R.id.switch_flashlight).performClick();
        awaitFlash(CaptureRequest.FLASH_MODE_TORCH);
        // Earlier starts are cleared, so pressStart's intent cannot be confused with them.
        shadowOf(app).clearNextStartedActivities();
        Intent led = pressStart(main);

        // Reset after the main screen's torch request, so only the LED screen's own request can
        // pass the wait.
        RecordingSession.last = null;
        Robolectric.buildActivity(ShowLedActivity.class, led).setup().windowFocusChanged(true);
        awaitFlash(CaptureRequest.FLASH_MODE_TORCH);
    }

    @Test
    public void legacyControllerToastsWithoutFlashFeature() throws Exception {
        // Only FEATURE_CAMERA is registered, so the package manager reports a camera without
        // FEATURE_CAMERA_FLASH.
        FeatureInfo camera = new FeatureInfo(); // a camera, but no flash
        camera.name = PackageManager.FEATURE_CAMERA;
        shadowOf(app.getPackageManager()).addSystemAvailableFeature(camera);
        FlashlightController.getInstance(app).turnOnFlash();
        settle();
        assertEquals(app.getString(R.string.fl_manager_device_not_support_fl), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void legacyControllerSwitchesAnHtcLightOnOffAndOnAgainAfterRelease() {
        // The model string and the flash feature select the path that records levels in the stub's
        // levels list.
        ShadowBuild.setModel("HTC One");
        FeatureInfo flash = new FeatureInfo();
        flash.name = PackageManager.FEATURE_CAMERA_FLASH;
        shadowOf(app.getPackageManager()).addSystemAvailableFeature(flash);
        // levels is a static list on the stub class; clearing it drops entries from earlier tests.
        android.os.IHtcHardwareService.Stub.levels.clear();
        FlashlightController torch = FlashlightController.getInstance(app);

        // On, off, release, then on again: after releaseCamera the controller must still drive the
        // light.
        torch.turnOnFlash();
        torch.turnOffFlash();
        torch.releaseCamera();
        torch.turnOnFlash();

        // 0 is the service check that isHtc makes first
        assertEquals(Arrays.asList(0, 125, 0, 0, 125), android.os.IHtcHardwareService.Stub.levels);
    }
}
