/*
 * Shows a reusable dialog where the user types a name to save as a favorite. show() inflates the
 * layout and wires the listeners only while no view exists, then creates the styled Dialog only
 * while none exists, so later calls reshow the same instance with whatever text it still holds.
 * The cancel and done buttons hand control to BackToFavoritesListener and SaveFavoriteListener.
 * Those listeners reach this object's private state through the static accessors at the end,
 * sharing favoriteName and one lazily built CommonlyUsedDialog. dismiss() hides the dialog but
 * keeps it for reuse.
 */
package com.zenderix.ledscrollerpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenderix.ledscrollerpro.R;

import kotlin.jvm.internal.Intrinsics;

public final class AddFavoriteDialog {
    /**
     * Built on the first show() and kept after dismiss(), so every later show() reuses it.
     */
    private Dialog dialog;
    private LinearLayout doneButton;
    private EditText nameInput;
    /**
     * Starts null; the button listeners create it on first use and store it back here, so both
     * buttons share one instance.
     */
    private CommonlyUsedDialog favoritesDialog;
    private LinearLayout cancelButton;
    /**
     * Cleared to an empty string during setup, then overwritten by SaveFavoriteListener with the
     * trimmed input on each done click.
     */
    private String favoriteName;
    private View view;
    private final Context context;
    /**
     * Not read by this class itself; it is handed to any CommonlyUsedDialog the listeners create.
     */
    private final Handler handler;

    /**
     * Only mHandler is checked; a null context is accepted here and fails later, once show() tries
     * to build views from it.
     */
    public AddFavoriteDialog(Context context, Handler mHandler) {
        Intrinsics.checkParameterIsNotNull(mHandler, "mHandler");
        this.context = context;
        this.handler = mHandler;
    }

    public final void dismiss() {
        // Does nothing when show() was never called or the dialog is already hidden.
        if (this.dialog != null) {
            Dialog dialog = this.dialog;
            if (dialog == null) {
                Intrinsics.throwNpe();
                throw null;
            } else if (dialog.isShowing()) {
                dialog = this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }

    private final void inflateViews() {
        // Inflated with no parent, so the layout is attached only when show() sets it as the
        // dialog content.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.dialog_commonly_used_text_add, null);
        this.view = inflate;
        if (inflate != null) {
            // The three lookups are not checked here; a missing id leaves a null field that
            // setupListeners() turns into a NullPointerException.
            this.nameInput = (EditText) inflate.findViewById(R.id.edittext_dialog_favorite_add_name);
            inflate = this.view;
            if (inflate != null) {
                this.cancelButton = (LinearLayout) inflate.findViewById(R.id.button_dialog_favorite_add_cancel);
                inflate = this.view;
                if (inflate != null) {
                    this.doneButton = (LinearLayout) inflate.findViewById(R.id.button_dialog_favorite_add_done);
                    return;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    private final void setupListeners() {
        // Needs the view set by inflateViews(), so setup must follow inflation.
        attachTouchListener();
        // Runs once per instance because show() calls it only before the view exists, so reopening
        // the dialog does not clear earlier text.
        this.favoriteName = "";
        EditText editText = this.nameInput;
        if (editText != null) {
            editText.setText("");
            LinearLayout linearLayout = this.cancelButton;
            if (linearLayout != null) {
                linearLayout.setOnClickListener(new BackToFavoritesListener(this));
                linearLayout = this.doneButton;
                if (linearLayout != null) {
                    linearLayout.setOnClickListener(new SaveFavoriteListener(this));
                    return;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    private final void attachTouchListener() {
        View view = this.view;
        if (view != null) {
            view.setOnTouchListener(new TouchHideKeyboardListener(this));
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public final void show() {
        // The view check gates inflation and listener setup so they happen once per instance; on
        // the first call the dialog is then created below as well.
        if (this.view == null) {
            inflateViews();
            setupListeners();
        }
        if (this.dialog == null) {
            Context context = this.context;
            if (context != null) {
                // The view is set as the content only once, right after the Dialog is created with
                // the Dialog_Items style.
                this.dialog = new Dialog(context, R.style.Dialog_Items);
                Dialog dialog = this.dialog;
                if (dialog != null) {
                    View view = this.view;
                    if (view != null) {
                        dialog.setContentView(view);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        Dialog current = this.dialog;
        if (current != null) {
            current.show();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * These static accessors let the listener classes in this package read and change private
     * fields; setFavoritesDialog is how they cache the dialog they create.
     */
    public static final View getView(AddFavoriteDialog owner) {
        return owner.view;
    }

    public static final EditText getNameInput(AddFavoriteDialog owner) {
        return owner.nameInput;
    }

    public static final CommonlyUsedDialog getFavoritesDialog(AddFavoriteDialog owner) {
        return owner.favoritesDialog;
    }

    public static final void setFavoritesDialog(AddFavoriteDialog owner, CommonlyUsedDialog favoritesDialog) {
        owner.favoritesDialog = favoritesDialog;
    }

    public static final String getFavoriteName(AddFavoriteDialog owner) {
        return owner.favoriteName;
    }

    public static final void setFavoriteName(AddFavoriteDialog owner, String favoriteName) {
        owner.favoriteName = favoriteName;
    }

    public static final Context getContext(AddFavoriteDialog owner) {
        return owner.context;
    }

    public static final Handler getHandler(AddFavoriteDialog owner) {
        return owner.handler;
    }
}
