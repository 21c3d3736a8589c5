/*
 * Handles the cancel button: it builds the owner's CommonlyUsedDialog on first use from the
 * owner's context and handler, caches it on the owner, shows it, then dismisses the add dialog.
 */
package com.zenderix.ledscrollerpro.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class BackToFavoritesListener implements View.OnClickListener {
    final AddFavoriteDialog dialog;

    BackToFavoritesListener(AddFavoriteDialog addFavoriteDialog) {
        this.dialog = addFavoriteDialog;
    }

    @Override
    public final void onClick(View view) {
        // A cached instance is reused on later clicks instead of being built again.
        if (AddFavoriteDialog.getFavoritesDialog(this.dialog) == null) {
            AddFavoriteDialog.setFavoritesDialog(this.dialog, new CommonlyUsedDialog(AddFavoriteDialog.getContext(this.dialog), AddFavoriteDialog.getHandler(this.dialog)));
        }
        CommonlyUsedDialog favoritesDialog = AddFavoriteDialog.getFavoritesDialog(this.dialog);
        if (favoritesDialog != null) {
            favoritesDialog.show();
            this.dialog.dismiss();
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
