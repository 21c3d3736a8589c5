/*
 * Shared stateless h_2.a_2 callback for the video result that only dismisses the h_2 passed in.
 */
package com.zenderix.ledscrollerpro.gif;

final class ViewResultFallbackDismissListener implements c.a.a.a.h_2.a_2 {
    public static final ViewResultFallbackDismissListener INSTANCE = new ViewResultFallbackDismissListener();

    @Override
    public final void a(c.a.a.a.h_2 dialog) {
        dialog.dismiss();
    }
}
