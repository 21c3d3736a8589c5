/*
 * A single test launches through launchMain, which fails unless SplashActivity hands over to
 * MainActivity. It then prints the screen's class name and the preview's text instead of asserting
 * anything.
 */
package com.zenderix.ledscrollerpro;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, from the manifest's launcher, on Robolectric (the host), and
 * prints which screen is up and what its LED preview shows. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends AppTestBase {

    @Test
    public void start() {
        MainActivity main = launchMain().get();
        // tv_scroll is the LED preview text view.
        TextView preview = main.findViewById(R.id.tv_scroll);
        System.out.println("Screen up: " + main.getClass().getSimpleName());
        System.out.println("LED preview shows: " + preview.getText());
    }
}
