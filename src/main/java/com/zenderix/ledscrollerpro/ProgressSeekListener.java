package com.zenderix.ledscrollerpro;

import android.widget.SeekBar;

/**
 * Stores the raw progress as the blink frequency on every change. This includes 0 and changes not
 * made by the user.
 */
public final class ProgressSeekListener implements
        SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    ProgressSeekListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        f.c.a.c_2.b(seekBar, "seekBar");
        MainActivity.setBlinkFrequency(this.activity, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        f.c.a.c_2.b(seekBar, "seekBar");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        f.c.a.c_2.b(seekBar, "seekBar");
    }
}
