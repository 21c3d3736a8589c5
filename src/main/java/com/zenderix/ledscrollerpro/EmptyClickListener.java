/*
 * Shared stateless dialog button handler whose onClick ignores the click; one INSTANCE serves
 * every dialog using it.
 */
package com.zenderix.ledscrollerpro;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
