/*
 * Splash screen that, after the superclass onCreate, posts a SplashNavigateTask to a Handler on
 * the current thread, which then opens MainActivity.
 */
package com.zenderix.ledscrollerpro;

import android.os.Bundle;
import android.os.Handler;

public final class SplashActivity extends androidx.appcompat.app.AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        (new Handler()).post(new SplashNavigateTask(this));
    }
}
