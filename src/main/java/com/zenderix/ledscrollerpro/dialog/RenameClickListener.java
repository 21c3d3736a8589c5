/*
 * Done-button handler of the rename box. It trims the typed name, updates the favorite through
 * LedScrollerDao with the id, old name and new name, then shows the owner's cached parent list,
 * creating that list if absent, and dismisses the rename dialog.
 */
package com.zenderix.ledscrollerpro.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zenderix.ledscrollerpro.database.LedScrollerDao;

import kotlin.jvm.internal.Intrinsics;

final class RenameClickListener implements DialogInterface.OnClickListener {
    final ItemOptionsClickListener owner;
    final EditText input;

    public final void onClick(DialogInterface dialog, int which) {
        String name = this.input.getText().toString();
        // trim whitespace and control characters from both ends
        int start = 0;
        int end = name.length() - 1;
        boolean startedTrimming = false;
        // The scan gives the same result as String.trim. For a 6-char input of two spaces, ab, a
        // space and a newline, start stops at 2 on a and end steps back from 5 to 3 on b, giving
        // ab. An all-blank input of three spaces ends with start 3 and end 2, so an empty name is
        // saved.
        while (start <= end) {
            boolean match;
            if ((startedTrimming ? name.charAt(end) : name.charAt(start)) <= ' ') {
                match = true;
            } else {
                match = false;
            }
            if (!startedTrimming) {
                if (!match) {
                    startedTrimming = true;
                } else {
                    start++;
                }
            } else if (!match) {
                break;
            } else {
                end--;
            }
        }
        name = name.subSequence(start, end + 1).toString();
        LedScrollerDao.Companion.getInstance(CommonlyUsedDialog.getContext(owner.owner)).updateFavorite(owner.favoriteId, owner.oldName, name);

        if (CommonlyUsedDialog.getParent(owner.owner) == null) {
            CommonlyUsedDialog.setParent(owner.owner, new CommonlyUsedDialog(CommonlyUsedDialog.getContext(owner.owner), CommonlyUsedDialog.getHandler(owner.owner)));
        }
        CommonlyUsedDialog commonlyUsedDialog = CommonlyUsedDialog.getParent(owner.owner);
        if (commonlyUsedDialog != null) {
            commonlyUsedDialog.show();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
        dialog.dismiss();
    }

    RenameClickListener(ItemOptionsClickListener owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }
}
