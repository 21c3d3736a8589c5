/*
 * Shows a two-button rating prompt: the left button goes to RateLaterListener and the right to
 * RateNowListener, each of which dismisses the prompt when done. dismiss() drops the Dialog, and
 * show() builds views only while no dialog exists. So every show after a dismiss inflates a fresh
 * layout, reattaches listeners and creates a new Dialog with the DialogLKR style.
 */
package com.zenderix.ledscrollerpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenderix.ledscrollerpro.R;

import kotlin.jvm.internal.Intrinsics;

public final class RateDialog {
    private Dialog dialog;
    private LinearLayout rightButton;
    private LinearLayout leftButton;
    private View view;
    /**
     * Required non-null; it inflates the layout, and RateNowListener uses it to read the package
     * name and start the store activity.
     */
    private final Context context;

    public RateDialog(Context mContext) {
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        this.context = mContext;
    }

    public final void dismiss() {
        // Hides the dialog if it is showing, then clears the reference in either case so the next
        // show() starts over.
        if (this.dialog != null) {
            Dialog dialog = this.dialog;
            if (dialog == null) {
                Intrinsics.throwNpe();
                throw null;
            } else if (dialog.isShowing()) {
                dialog = this.dialog;
                if (dialog == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                dialog.dismiss();
            }
            this.dialog = null;
        }
    }

    private final void inflateViews() {
        // Inflated without a parent; the two button lookups are unchecked, and a missing id
        // surfaces in setupListeners().
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.dialog_rate, null);
        this.view = inflate;
        if (inflate != null) {
            this.leftButton = (LinearLayout) inflate.findViewById(R.id.btn_rate_left);
            inflate = this.view;
            if (inflate != null) {
                this.rightButton = (LinearLayout) inflate.findViewById(R.id.btn_rate_right);
                return;
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        Intrinsics.throwNpe();
        throw null;
    }

    private final void setupListeners() {
        LinearLayout linearLayout = this.leftButton;
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new RateLaterListener(this));
            linearLayout = this.rightButton;
            if (linearLayout != null) {
                linearLayout.setOnClickListener(new RateNowListener(this));
                return;
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public final void show() {
        // Runs on the first show() and after every dismiss(), since dismiss() resets the dialog to
        // null.
        if (this.dialog == null) {
            inflateViews();
            setupListeners();
        }
        if (this.dialog == null) {
            this.dialog = new Dialog(this.context, R.style.DialogLKR);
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
        }
        Dialog current = this.dialog;
        if (current != null) {
            current.show();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public static final Context getContext(RateDialog owner) {
        return owner.context;
    }
}
