/*
 * Receives a color choice through the a method of d.a.a.a.a_2 and routes it by
 * MainActivity.isPickingFontColor: the int argument is stored as either the text color or the
 * background color, then read back through the matching getter and applied to the scroll text view
 * or the LED panel.
 */
package com.zenderix.ledscrollerpro;

import android.content.DialogInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Applies a chosen color to the text or to the LED panel background, depending on
 * isPickingFontColor.
 */
final class ColorChoiceListener implements d.a.a.a.a_2 {
    final MainActivity activity;

    ColorChoiceListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Only which is used as the color value; dialog and colors are not read. A null target view
     * throws NullPointerException after the color has already been stored.
     */
    @Override
    public final void a(DialogInterface dialog, int which, Integer[] colors) {
        if (MainActivity.isPickingFontColor(this.activity)) {
            MainActivity.setTextColor(this.activity, which);
            TextView scrollView = MainActivity.getScrollView(this.activity);
            if (scrollView == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            scrollView.setTextColor(MainActivity.getTextColor(this.activity));
        } else {
            MainActivity.setBackgroundColor(this.activity, which);
            RelativeLayout panel_show_led = MainActivity.getPanelShowLed(this.activity);
            if (panel_show_led == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            panel_show_led.setBackgroundColor(MainActivity.getBackgroundColor(this.activity));
        }
    }
}
