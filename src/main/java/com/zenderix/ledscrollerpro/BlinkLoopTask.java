/*
 * Background blink loop for MainActivity: after setting up the frequency, it sleeps one blink
 * period and posts a BlinkToggleTask to the activity's handler, repeating while the blink flag is
 * true.
 */
package com.zenderix.ledscrollerpro;

final class BlinkLoopTask implements Runnable {

    final MainActivity activity;

    BlinkLoopTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity.setupBlinkFrequency(this.activity);
        while (MainActivity.isBlinkEnabled(this.activity)) {
            try {
                Thread.sleep(MainActivity.getBlinkFrequency(this.activity));
            } catch (Exception e) {
                // An interrupt only ends the sleep early and clears the interrupt status; a toggle
                // is still posted before the flag is checked again.
                Thread.interrupted();
            }
            MainActivity.getHandler(this.activity).post(new BlinkToggleTask(this));
        }
    }
}
