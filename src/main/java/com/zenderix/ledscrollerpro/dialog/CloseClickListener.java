/*
 * Click handler that dismisses its owning CommonlyUsedDialog at once, with no delay or other work.
 */
package com.zenderix.ledscrollerpro.dialog;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final CommonlyUsedDialog owner;

    public final void onClick(View v) {
        this.owner.dismiss();
    }

    CloseClickListener(CommonlyUsedDialog owner) {
        this.owner = owner;
    }
}
