/*
 * Exercises the GIF conversion screen against real files in its output directory. Each test names
 * its files with a nanoTime suffix and opens the screen with an intent that points at them. It
 * then checks the result board, the share and save intents, and which files survive leaving. The
 * success test creates its clip with the host's ffmpeg, and the failure test expects ffmpeg's
 * output text, so both need ffmpeg on the PATH and poll the board with settle. NoFfmpeg replaces
 * a() on g.a.a.j with a constant false, and under it the screen is expected to show its
 * not-supported dialog.
 */
package com.zenderix.ledscrollerpro;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenderix.ledscrollerpro.gif.ConvertGifActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GifConvertTest extends AppTestBase {

    /** A machine where the ffmpeg program does not run. */
    @Implements(g.a.a.j.class)
    public static class NoFfmpeg {
        @Implementation
        public boolean a() {
            return false;
        }
    }

    /**
     * The concatenations below rely on this directory ending with a separator.
     */
    private final String dir = ConvertGifActivity.getOutputDir();
    /**
     * The nanoTime suffix gives each test instance its own names in the shared directory.
     */
    private final String name = "LedScrollerPro-" + System.nanoTime();
    private final File mp4 = new File(dir + name + ".mp4");
    private final File gif = new File(dir + name + ".gif");
    /**
     * Set by open(); each call replaces it with a newly built screen.
     */
    private ConvertGifActivity convert;

    @Test
    public void convertsRecordingToGifWithFfmpeg() throws Exception {
        mp4.getParentFile().mkdirs();
        // Generates a one-second 160x120 test pattern at 10 fps with the host's ffmpeg; start
        // throws IOException if ffmpeg is missing, and a nonzero exit fails the assert.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10",
                "-pix_fmt", "yuv420p", mp4.getPath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
        open();
        // The loading overlay shows right after opening, before conversion ends.
        assertEquals(View.VISIBLE, convert.findViewById(R.id.ll_loading_bg).getVisibility());
        assertTrue(awaitBoard("SUCCESS with output : ").contains("progress : "));
        assertEquals(View.GONE, convert.findViewById(R.id.ll_loading_bg).getVisibility());
        // A converted file must begin with the ASCII bytes GIF8, the GIF signature.
        assertEquals("GIF8", new String(Files.readAllBytes(gif.toPath()), 0, 4, "US-ASCII"));
    }

    @Test
    public void brokenRecordingShowsFfmpegsFailureOutput() throws Exception {
        // A text file under the .mp4 name makes conversion fail; the board must echo ffmpeg's
        // complaint.
        write(mp4);
        open();
        assertTrue(awaitBoard("FAILED with output : ").contains("Invalid data found"));
    }

    @Test
    @Config(shadows = NoFfmpeg.class)
    public void deviceWithoutFfmpegIsToldAndLeaves() throws Exception {
        write(mp4);
        open();
        // The dialog is an AppCompat AlertDialog, so its title sits in androidx.appcompat's
        // alertTitle view.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(convert.getString(R.string.device_not_supported),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(convert.isFinishing());
    }

    @Test
    public void shareSendsTheFilesAndSavedFilesAreKeptOnExit() throws Exception {
        write(mp4);
        write(gif);
        open();
        assertShared(R.id.btn_share_gif, "image/gif", gif);
        assertShared(R.id.btn_share_video, "video/*", mp4);
        // Each save starts a view of the output directory and shows a success dialog, which its OK
        // button dismisses.
        for (int save : new int[]{R.id.btn_save_gif, R.id.btn_save_video}) {
            convert.findViewById(save).performClick();
            assertEquals(Uri.parse(dir), shadowOf(convert).getNextStartedActivity().getData());
            Dialog success = ShadowDialog.getLatestDialog();
            GifMainScreenTest.clickButton(success.getWindow().getDecorView(), convert.getString(R.string.gif_ok));
            assertFalse(success.isShowing());
        }
        // With both files saved, cancel finishes at once without asking, and both files remain.
        convert.findViewById(R.id.btn_cancel_gif).performClick();
        assertTrue(convert.isFinishing());
        assertTrue(gif.exists() && mp4.exists());
    }

    @Test
    public void confirmedExitDeletesWhatWasNotSaved() throws Exception {
        write(mp4);
        write(gif);
        open();
        convert.findViewById(R.id.btn_cancel_gif).performClick();
        // Cancel on the exit dialog keeps the screen open.
        answerExit(R.string.dialog_cancel);
        assertFalse(convert.isFinishing());
        // After saving only the GIF, back asks again; OK finishes and deletes just the unsaved
        // recording.
        convert.findViewById(R.id.btn_save_gif).performClick();
        convert.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answerExit(R.string.gif_ok);
        assertTrue(convert.isFinishing());
        assertTrue(gif.exists());
        assertFalse(mp4.exists());

        // A new screen over the same GIF has not saved it, so a confirmed exit deletes it.
        open();
        convert.findViewById(R.id.btn_cancel_gif).performClick();
        answerExit(R.string.gif_ok);
        assertFalse(gif.exists());
    }

    @Test
    public void deleteRecursivelyEmptiesTheFolderAndFailsOnMissingPaths() throws Exception {
        File top = new File(dir, name);
        write(new File(top, "a/b.gif"));
        write(new File(top, "c.mp4"));
        // Returns true after removing the nested files and the folder, then false once the path no
        // longer exists.
        assertTrue(ConvertGifActivity.Companion.deleteRecursively(top));
        assertFalse(top.exists());
        assertFalse(ConvertGifActivity.Companion.deleteRecursively(top));
    }

    private void open() {
        // The three extras give the output directory, the base file name and the recording to
        // convert.
        convert = Robolectric.buildActivity(ConvertGifActivity.class, new Intent(app, ConvertGifActivity.class)
                .putExtra(ConvertGifActivity.Companion.getRootDirKey(), dir)
                .putExtra(ConvertGifActivity.Companion.getFileNameKey(), name)
                .putExtra(ConvertGifActivity.Companion.getTempFilePathKey(), mp4.getPath())).setup().get();
        // Runs tasks posted during setup before the test inspects the screen.
        idle();
    }

    private String awaitBoard(String text) throws InterruptedException {
        TextView board = convert.findViewById(R.id.result_board);
        // At most 300 settle rounds; stops as soon as the board contains the text.
        for (int i = 0; i < 300 && !board.getText().toString().contains(text); i++) {
            settle();
        }
        // The board's full text becomes the failure message.
        assertTrue(board.getText().toString(), board.getText().toString().contains(text));
        return board.getText().toString();
    }

    private void assertShared(int button, String type, File file) {
        convert.findViewById(button).performClick();
        // Type and EXTRA_STREAM are checked on the send intent that the chooser wraps.
        Intent chooser = shadowOf(convert).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private void answerExit(int button) {
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Fails if no shown button carries the given label.
        assertTrue(GifMainScreenTest.clickButton(confirm.getWindow().getDecorView(), convert.getString(button)));
        assertFalse(confirm.isShowing());
    }

    private static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        // Content that is not a video, enough for tests that never convert successfully.
        Files.write(file.toPath(), "not a video".getBytes());
    }
}
