/*
 * Handles a choice from an options list for one favorite, identified by favoriteId and oldName.
 * Index 0 opens a rename box prefilled with the old name, index 1 deletes the favorite and index 2
 * changes nothing. After 1 or 2, the owner's parent CommonlyUsedDialog is shown and the options
 * dialog is dismissed. The parent is built when first needed and cached on the owner, where
 * RenameClickListener uses it too.
 */
package com.zenderix.ledscrollerpro.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zenderix.ledscrollerpro.R;
import com.zenderix.ledscrollerpro.database.LedScrollerDao;

import kotlin.jvm.internal.Intrinsics;

final class ItemOptionsClickListener implements DialogInterface.OnClickListener {
    final CommonlyUsedDialog owner;
    final String oldName;
    final String favoriteId;

    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                androidx.appcompat.app.AlertDialog.Builder inputDialog = new androidx.appcompat.app.AlertDialog.Builder(CommonlyUsedDialog.getContext(owner));
                inputDialog.setTitle(CommonlyUsedDialog.getContext(owner).getString(R.string.dialog_rename));

                EditText input = new EditText(CommonlyUsedDialog.getContext(owner));
                input.setText(oldName);
                inputDialog.setView(input);

                // Done passes the EditText to RenameClickListener, which saves the new name and
                // reopens the list; Cancel only dismisses.
                inputDialog.setPositiveButton(CommonlyUsedDialog.getContext(owner).getString(R.string.dialog_done), new RenameClickListener(this, input));
                inputDialog.setNegativeButton(CommonlyUsedDialog.getContext(owner).getString(R.string.dialog_cancel), DismissClickListener.INSTANCE);
                inputDialog.show();
                break;
            case 1:
                // The delete is keyed by row id and stored name.
                LedScrollerDao.Companion.getInstance(CommonlyUsedDialog.getContext(owner)).deleteFavorite(favoriteId, oldName);

                // The parent list is created only when the owner has none yet, so later returns
                // reuse the same dialog.
                if (CommonlyUsedDialog.getParent(owner) == null) {
                    CommonlyUsedDialog.setParent(owner, new CommonlyUsedDialog(CommonlyUsedDialog.getContext(owner), CommonlyUsedDialog.getHandler(owner)));
                }
                CommonlyUsedDialog favoritesDialog = CommonlyUsedDialog.getParent(owner);
                if (favoritesDialog != null) {
                    favoritesDialog.show();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // The options dialog closes after the list is shown, and only if showing the list
                // didn't throw.
                dialog.dismiss();
                break;
            case 2:
                if (CommonlyUsedDialog.getParent(owner) == null) {
                    CommonlyUsedDialog.setParent(owner, new CommonlyUsedDialog(CommonlyUsedDialog.getContext(owner), CommonlyUsedDialog.getHandler(owner)));
                }
                favoritesDialog = CommonlyUsedDialog.getParent(owner);
                if (favoritesDialog != null) {
                    favoritesDialog.show();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
                dialog.dismiss();
                break;
            // Any other index does nothing and leaves the options dialog as it was.
            default:
                break;
        }
    }

    ItemOptionsClickListener(CommonlyUsedDialog owner, String oldName, String favoriteId) {
        this.owner = owner;
        this.oldName = oldName;
        this.favoriteId = favoriteId;
    }
}
