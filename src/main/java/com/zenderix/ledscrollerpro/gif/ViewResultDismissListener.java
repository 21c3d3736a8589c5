/*
 * Shared stateless h_2.a_2 callback whose only action is dismissing the h_2 it receives.
 */
package com.zenderix.ledscrollerpro.gif;

final class ViewResultDismissListener implements c.a.a.a.h_2.a_2 {
    public static final ViewResultDismissListener INSTANCE = new ViewResultDismissListener();

    @Override
    public final void a(c.a.a.a.h_2 dialog) {
        dialog.dismiss();
    }
}
