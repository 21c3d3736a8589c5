/*
 * Handles taps and long presses on rows of the favorites list held by CommonlyUsedDialog. A tap
 * copies the row's text into the main scroll text input, replacing what was there. A long press
 * passes the row's id and text to showOptionsOf. Both paths then dismiss the favorites dialog.
 */
package com.zenderix.ledscrollerpro.dialog;

import android.view.View;

import com.zenderix.ledscrollerpro.MainActivity;
import com.zenderix.ledscrollerpro.utils.RecyclerItemClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteItemListener implements RecyclerItemClickListener.ItemClickCallback {
    final CommonlyUsedDialog dialog;

    FavoriteItemListener(CommonlyUsedDialog commonlyUsedDialog) {
        this.dialog = commonlyUsedDialog;
    }

    @Override
    public void onItemClick(View childView, int pos) {
        Intrinsics.checkParameterIsNotNull(childView, "childView");
        // Errors while reading the row or setting the text are printed and ignored, and the dialog
        // still closes.
        try {
            String favoriteText = CommonlyUsedDialog.getFavorites(this.dialog).get(pos).getText();
            if (favoriteText != null) {
                MainActivity.Companion.getScrollTextInput().setText("");
                MainActivity.Companion.getScrollTextInput().setText(favoriteText);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dialog.dismiss();
    }

    @Override
    public void onItemLongClick(View childView, int pos) {
        Intrinsics.checkParameterIsNotNull(childView, "childView");
        // This path has no try block, so a position outside the list propagates to the caller and
        // the dialog stays open.
        String favoriteId = CommonlyUsedDialog.getFavorites(this.dialog).get(pos).getId();
        String favoriteText = CommonlyUsedDialog.getFavorites(this.dialog).get(pos).getText();
        CommonlyUsedDialog.showOptionsOf(this.dialog, favoriteId, favoriteText);
        this.dialog.dismiss();
    }
}
