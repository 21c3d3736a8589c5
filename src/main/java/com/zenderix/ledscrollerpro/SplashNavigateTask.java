/*
 * Runnable that opens MainActivity from the splash screen with the splash fade animations and then
 * finishes the splash.
 */
package com.zenderix.ledscrollerpro;

import android.content.Intent;

final class SplashNavigateTask implements Runnable {
    final SplashActivity activity;

    SplashNavigateTask(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        // The transition override comes right after startActivity so it applies to this switch;
        // finish then removes the splash from the back stack.
        this.activity.overridePendingTransition(R.anim.splash_alpha_in, R.anim.splash_alpha_out);
        this.activity.finish();
    }
}
