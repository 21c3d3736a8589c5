/*
 * Drives the LED screen in GIF mode through screen-capture consent and recording. The @Before step
 * mounts external storage under the parent of the conversion output directory, then opens the
 * screen with GIF on, which makes it ask for a projection. consent answers that request with a
 * proxy IMediaProjection inside a Binder, or with no data when refused. Tests then check the
 * record button, the recorder thread and the hand-off to conversion.
 */
package com.zenderix.ledscrollerpro;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Environment;
import android.os.IInterface;
import android.view.MotionEvent;
import android.widget.Button;

import com.zenderix.ledscrollerpro.gif.ConvertGifActivity;
import com.zenderix.ledscrollerpro.prefs.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Paths;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The consent screen hands back a projection; the codec shadow gets the input surface's end of stream. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GifRecordTest.SurfaceEncoder.class)
public class GifRecordTest extends AppTestBase {

    /**
     * End of stream is signalled by queuing an empty input buffer flagged END_OF_STREAM;
     * dequeueInputBuffer(-1) waits without limit for a free buffer.
     */
    @Implements(MediaCodec.class)
    public static class SurfaceEncoder extends ShadowMediaCodec {
        /**
         * The MediaCodec this shadow belongs to, injected by Robolectric.
         */
        @RealObject MediaCodec codec;

        @Implementation
        public void signalEndOfInputStream() {
            codec.queueInputBuffer(codec.dequeueInputBuffer(-1), 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
    }

    private ActivityController<ShowLedActivity> controller;
    private ShowLedActivity led;

    @Before
    public void openLedScreenInGifMode() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The storage root is the output directory's parent, so a directory the screen builds from
        // external storage matches the one the conversion tests use.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(ConvertGifActivity.getOutputDir()).getParent());
        Intent intent = new Intent(app, ShowLedActivity.class)
                .putExtra(ShowLedActivity.Companion.getExtraScrollText(), "REC")
                .putExtra(ShowLedActivity.Companion.getExtraIsGifOn(), true);
        // Setup then window focus; the first consent call expects the projection request that
        // follows.
        controller = Robolectric.buildActivity(ShowLedActivity.class, intent).setup().windowFocusChanged(true);
        led = controller.get();
    }

    @Test
    public void recordsToMp4AndATouchHandsItToConversion() throws InterruptedException {
        consent(Activity.RESULT_OK);
        Button record = ShowLedActivity.getRecordButton(led);
        assertEquals(led.getString(R.string.stop_record), record.getText().toString());
        record.performClick();
        // Stopping drops the recorder thread reference.
        assertNull(ShowLedActivity.getRecorder(led));
        assertEquals(led.getString(R.string.start_record), record.getText().toString());
        record.performClick();
        consent(Activity.RESULT_OK);
        // join(300) waits up to 300 ms; the thread must still be alive, so recording continues
        // until a touch.
        ShowLedActivity.getRecorder(led).join(300);
        assertTrue("still recording", ShowLedActivity.getRecorder(led).isAlive());

        // A touch ends recording, hands the file to the conversion screen and finishes.
        led.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Intent convert = shadowOf(app).getNextStartedActivity();
        assertEquals(ConvertGifActivity.class.getName(), convert.getComponent().getClassName());
        String dir = convert.getStringExtra(ConvertGifActivity.Companion.getRootDirKey());
        String name = convert.getStringExtra(ConvertGifActivity.Companion.getFileNameKey());
        String path = convert.getStringExtra(ConvertGifActivity.Companion.getTempFilePathKey());
        // The directory ends with a separator, the name is the prefix plus digits, and the path is
        // dir + name + ".mp4".
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/LedScrollerPro/", dir);
        assertTrue(name, name.matches("LedScrollerPro-\\d+"));
        assertEquals(dir + name + ".mp4", path);
        assertTrue(new File(path).exists());
        assertTrue(led.isFinishing());
    }

    @Test
    public void refusedCaptureOnlySavesAndLeaves() {
        consent(Activity.RESULT_CANCELED);
        led.onBackPressed();
        // Drains every started activity; none may be the conversion screen.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(ConvertGifActivity.class.getName(), i.getComponent().getClassName());
        }
        assertTrue(led.isFinishing());
        // Leaving still stores the scroll text and a record value of 0; -1 would mean no value was
        // stored.
        assertEquals("REC", app.getSharedPreferences(SharedPreferencesUtils.getPrefsName(), 0)
                .getString(SharedPreferencesUtils.getLastTextKey(), null));
        assertEquals(0, app.getSharedPreferences(SharedPreferencesUtils.getPrefsName(), 0).getInt(SharedPreferencesUtils.getRecordKey(), -1));
    }

    @Test
    public void screenRebuiltDuringARecordingAsksForCaptureAgain() {
        consent(Activity.RESULT_OK);
        // recreate builds a new instance; focus again so that it requests consent.
        led = controller.recreate().windowFocusChanged(true).get();
        assertNull(ShowLedActivity.getRecorder(led));
        consent(Activity.RESULT_OK);
        assertEquals(led.getString(R.string.stop_record), ShowLedActivity.getRecordButton(led).getText().toString());
    }

    @Test
    public void noStorageRecordsNothing() {
        // With storage unmounted, a granted consent still starts no recorder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        consent(Activity.RESULT_OK);
        assertNull(ShowLedActivity.getRecorder(led));
        assertEquals(led.getString(R.string.start_record), ShowLedActivity.getRecordButton(led).getText().toString());
    }

    private void consent(int result) {
        // Takes the screen's projection request; fails if its request code is not the screen's
        // projection code.
        IntentForResult request = shadowOf(led).getNextStartedActivityForResult();
        assertEquals(ShowLedActivity.getProjectionRequestCode(), request.requestCode);
        // Answers every call with true for boolean methods, 0 for int methods and null otherwise.
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(
                IMediaProjection.class.getClassLoader(), new Class<?>[]{IMediaProjection.class},
                (p, m, args) -> m.getReturnType() == boolean.class ? Boolean.TRUE : m.getReturnType() == int.class ? (Object) 0 : null);
        // The Binder returns the proxy from queryLocalInterface, so unwrapping it as an
        // IMediaProjection yields the proxy itself rather than a remote stub.
        Intent data = result != Activity.RESULT_OK ? null : new Intent().putExtra(
                "android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder() {
                    @Override
                    public IInterface queryLocalInterface(String descriptor) {
                        return projection;
                    }
                });
        shadowOf(led).receiveResult(request.intent, result, data);
    }
}
