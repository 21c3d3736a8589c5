/*
 * A single shared instance hides the soft keyboard by asking the input method manager to close it
 * for the window of the activity's focused view.
 */
package com.zenderix.ledscrollerpro.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard utils.
 */
public final class KeyboardUtils {

    public static final KeyboardUtils instance = new KeyboardUtils();

    private KeyboardUtils() {
    }

    /**
     * Hides the soft keyboard shown for the activity's focused view. With no focused view there is
     * no keyboard to hide.
     */
    public final void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focused view's window token names the window whose input to hide; flags 0 asks
            // for no special hiding behaviour.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
