package com.zenderix.ledscrollerpro;

import android.widget.SeekBar;

/**
 * Maps the progress (0..6) to the blink frequency (50..350 ms) on every change. This includes
 * changes not made by the user.
 */
public final class ProgressSeekListener implements
        SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    ProgressSeekListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(seekBar, "seekBar");
        MainActivity.setBlinkFrequencyLevel(this.activity, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(seekBar, "seekBar");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(seekBar, "seekBar");
    }
}
