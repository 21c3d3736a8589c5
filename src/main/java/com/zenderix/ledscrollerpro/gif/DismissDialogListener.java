/*
 * Shared stateless d_2.b_2 callback that only dismisses the d_2 it receives; use INSTANCE.
 */
package com.zenderix.ledscrollerpro.gif;

final class DismissDialogListener implements c.a.a.a.d_2.b_2 {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void a(c.a.a.a.d_2 dialog) {
        dialog.dismiss();
    }
}
