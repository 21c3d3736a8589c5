/*
 * Subclass of g.a.a.d_2 tied to one command's arguments and the activity. Each override either
 * logs those arguments as an ffmpeg command or appends a labelled line of output through
 * appendResult. a() also shows the loading indicator. b(String) posts a StopAnimRunnable to the
 * activity's handler so hideLoading runs there.
 */
package com.zenderix.ledscrollerpro.gif;

import com.zenderix.ledscrollerpro.utils.LogUtils;

import java.util.Arrays;

public final class FfmpegCommandListener extends g.a.a.d_2 {
    final ConvertGifActivity activity;
    /**
     * Used only in log text via Arrays.toString, e.g. {"-i", "in.mp4"} prints as [-i, in.mp4].
     */
    final String[] commandArgs;

    FfmpegCommandListener(ConvertGifActivity convertGifActivity, String[] args) {
        super();
        this.commandArgs = args;
        this.activity = convertGifActivity;
    }

    @Override
    public void a() {
        LogUtils.instance.debug(ConvertGifActivity.getTag(), "Started command : ffmpeg " + Arrays.toString(this.commandArgs));
        activity.showLoading();
    }

    @Override
    public void a(String output) {
        ConvertGifActivity.appendResult(this.activity, "FAILED with output : " + output);
    }

    @Override
    public void b() {
        LogUtils.instance.debug(ConvertGifActivity.getTag(), "Finished command : ffmpeg " + Arrays.toString(this.commandArgs));
    }

    @Override
    public void b(String output) {
        LogUtils.instance.debug(ConvertGifActivity.getTag(), "Started command : ffmpeg " + Arrays.toString(this.commandArgs));
        ConvertGifActivity.appendResult(this.activity, "progress : " + output);
        // Stop the loading animation on the UI thread
        ConvertGifActivity.getHandler(this.activity).post(new StopAnimRunnable(this));
    }

    @Override
    public void c(String output) {
        ConvertGifActivity.appendResult(this.activity, "SUCCESS with output : " + output);
    }
}
