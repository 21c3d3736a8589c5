/*
 * Stores a text under the last-text key before launch. It then checks that the started
 * MainActivity shows that text both in the LED preview and in the text input, read through its
 * companion accessor.
 */
package com.zenderix.ledscrollerpro;

import android.widget.TextView;

import com.zenderix.ledscrollerpro.prefs.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherReachesMainScreenWithStoredText() {
        // Written before launch, so MainActivity finds it when it creates its views.
        storePreference(SharedPreferencesUtils.getLastTextKey(), "HELLO LED");

        MainActivity main = launchMain().get();

        TextView preview = main.findViewById(R.id.tv_scroll);
        assertEquals("HELLO LED", preview.getText().toString());
        assertEquals("HELLO LED", MainActivity.Companion.getScrollTextInput().getText().toString());
    }
}
