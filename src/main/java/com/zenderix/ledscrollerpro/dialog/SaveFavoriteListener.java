/*
 * Handles the done button: it trims the typed name and saves a non-empty name through
 * LedScrollerDao. It then shows the favorites dialog, creating and caching it on the owner if
 * needed, and dismisses the add dialog. An empty result instead shows a short toast asking for a
 * name and leaves the dialog open. The trimmed name is stored on the owner before the check, so
 * favoriteName reflects the last attempt either way.
 */
package com.zenderix.ledscrollerpro.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenderix.ledscrollerpro.R;
import com.zenderix.ledscrollerpro.database.LedScrollerDao;

import kotlin.jvm.internal.Intrinsics;

final class SaveFavoriteListener implements View.OnClickListener {
    final AddFavoriteDialog dialog;

    SaveFavoriteListener(AddFavoriteDialog addFavoriteDialog) {
        this.dialog = addFavoriteDialog;
    }

    @Override
    public final void onClick(View view) {
        EditText nameInput = AddFavoriteDialog.getNameInput(this.dialog);
        if (nameInput != null) {
            int index;
            int trimmedEnd;
            // Becomes true only when trimming leaves nothing.
            boolean isEmpty = false;
            // Reads the text as it is at click time.
            CharSequence charSequence = nameInput.getText().toString();
            // end is the last kept index and shrinks as trailing whitespace is dropped. Empty
            // input gives -1, so the loop never runs and the substring (0, 0) is empty.
            int end = charSequence.length() - 1;
            int start = 0;
            boolean startFound = false;
            // trim whitespace from both ends of the entered name
            while (start <= end) {
                boolean isWhitespace;
                // Until a non-blank char is found the loop tests the front; after that it tests
                // the back.
                if (!startFound) {
                    index = start;
                } else {
                    index = end;
                }
                // Any char at or below ' ' counts as whitespace, control chars included. Example:
                // "  ab \t" ends with start 2 and end 3, giving "ab". All-blank input ends with
                // start past end, giving "".
                if (charSequence.charAt(index) <= ' ') {
                    isWhitespace = true;
                } else {
                    isWhitespace = false;
                }
                // Once the front is fixed, each blank at the back moves end left and the first
                // non-blank back char stops the loop; before that, blanks move start right.
                if (startFound) {
                    if (!isWhitespace) {
                        break;
                    }
                    end--;
                } else if (!isWhitespace) {
                    startFound = true;
                } else {
                    start++;
                }
            }
            // Kept so the later empty check can rebuild the same trimmed text.
            trimmedEnd = end;
            // Example: " ab " gives start 1 and end 2, so subSequence(1, 3) is "ab".
            AddFavoriteDialog.setFavoriteName(this.dialog, charSequence.subSequence(start, end + 1).toString());
            CharSequence favoriteName = AddFavoriteDialog.getFavoriteName(this.dialog);
            if (favoriteName != null) {
                if (favoriteName.length() == 0) {
                    isEmpty = true;
                }
                if (!isEmpty) {
                    // The name is inserted before the favorites dialog is shown.
                    LedScrollerDao instance = LedScrollerDao.Companion.getInstance(AddFavoriteDialog.getContext(this.dialog));
                    String nameToSave = AddFavoriteDialog.getFavoriteName(this.dialog);
                    if (nameToSave != null) {
                        instance.insertFavorite(nameToSave);
                        // Shares this cache with BackToFavoritesListener, so either button reuses
                        // the same favorites dialog.
                        if (AddFavoriteDialog.getFavoritesDialog(this.dialog) == null) {
                            AddFavoriteDialog.setFavoritesDialog(this.dialog, new CommonlyUsedDialog(AddFavoriteDialog.getContext(this.dialog), AddFavoriteDialog.getHandler(this.dialog)));
                        }
                        CommonlyUsedDialog favoritesDialog = AddFavoriteDialog.getFavoritesDialog(this.dialog);
                        if (favoritesDialog != null) {
                            favoritesDialog.show();
                            this.dialog.dismiss();
                            return;
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                    Intrinsics.throwNpe();
                    throw null;
                } else if (Intrinsics.areEqual("", charSequence.subSequence(start, trimmedEnd + 1).toString())) {
                    Context context = AddFavoriteDialog.getContext(this.dialog);
                    Context messageContext = AddFavoriteDialog.getContext(this.dialog);
                    if (messageContext != null) {
                        Toast.makeText(context, messageContext.getString(R.string.dialog_add_please_enter_a_name), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    return;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
