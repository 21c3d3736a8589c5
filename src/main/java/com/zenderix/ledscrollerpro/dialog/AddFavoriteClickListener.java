/*
 * Click handler that records an Add Favorite button event, then opens the owner's
 * AddFavoriteDialog and dismisses the owning CommonlyUsedDialog.
 */
package com.zenderix.ledscrollerpro.dialog;

import android.view.View;

import com.zenderix.ledscrollerpro.LedScroller;

import kotlin.jvm.internal.Intrinsics;

final class AddFavoriteClickListener implements View.OnClickListener {
    final CommonlyUsedDialog owner;

    public void onClick(View v) {
        LedScroller instance = LedScroller.Companion.getInstance();
        // With no LedScroller instance, the click throws NullPointerException before any dialog
        // opens.
        if (instance != null) {
            instance.trackEvent("Button", "Click", "Add Favorite");

            // The input dialog is built on the first click and cached on the owner, so later
            // clicks reuse it.
            if (CommonlyUsedDialog.getInputPanel(owner) == null) {
                CommonlyUsedDialog.setInputPanel(owner, new AddFavoriteDialog(CommonlyUsedDialog.getContext(owner), CommonlyUsedDialog.getHandler(owner)));
            }
            AddFavoriteDialog inputPanel = CommonlyUsedDialog.getInputPanel(owner);
            if (inputPanel != null) {
                inputPanel.show();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
            owner.dismiss();
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    AddFavoriteClickListener(CommonlyUsedDialog owner) {
        this.owner = owner;
    }
}
