/*
 * Shows a scrollable list of the strings in the text_emoticons array and closes on selection or on
 * the close button. On the first show() it inflates the layout, gives the RecyclerView a vertical
 * linear layout and an EmoticonAdapter, attaches the listeners, then creates the Dialog; later
 * calls only reshow it. Taps reach EmoticonItemListener through RecyclerItemClickListener, and the
 * close button goes through DelayedDismissListener and DismissRunnable; all of them call back into
 * dismiss(). Any exception while showing is printed and swallowed.
 */
package com.zenderix.ledscrollerpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenderix.ledscrollerpro.R;
import com.zenderix.ledscrollerpro.utils.RecyclerItemClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class EmoticonsDialog {
    /**
     * Set by inflateViews(); both setupRecyclerView() and setupListeners() need it.
     */
    private RecyclerView recyclerView;
    /**
     * Stays null until the end of the first successful show(); it also gates inflation, so a
     * show() that fails before this is set inflates again on the next call.
     */
    private Dialog dialog;
    private View view;
    private LinearLayout closeButton;
    /**
     * Holds the array read once when the adapter is created; the list does not change while the
     * instance lives.
     */
    private EmoticonsDialog.EmoticonAdapter adapter;
    private final Context context;
    private final Handler handler;

    /**
     * Only mHandler is checked; a null context makes show() fail inside its try block, so the
     * error is only printed.
     */
    public EmoticonsDialog(Context context, Handler mHandler) {
        Intrinsics.checkParameterIsNotNull(mHandler, "mHandler");
        this.context = context;
        this.handler = mHandler;
    }

    public final void dismiss() {
        // Does nothing before the first show() or when the dialog is already hidden; the dialog is
        // kept for reuse.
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
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.dialog_commonly_used_text_emoticons, null);
        this.view = inflate;
        if (inflate != null) {
            // The lookups are unchecked here; setupRecyclerView() and setupListeners() throw if
            // either came back null.
            this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_text_emoticons);
            inflate = this.view;
            if (inflate != null) {
                this.closeButton = (LinearLayout) inflate.findViewById(R.id.btn_dialog_text_emoticons_cancel);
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
        LinearLayout linearLayout = this.closeButton;
        if (linearLayout != null) {
            // The close button dismisses after a short delay, through DelayedDismissListener.
            linearLayout.setOnClickListener(new DelayedDismissListener(this));
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                // Item positions are passed to EmoticonItemListener, which uses them as indexes
                // into the emoticon array.
                recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this.context, new EmoticonItemListener(this)));
                return;
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        Intrinsics.throwNpe();
        throw null;
    }

    private final void setupRecyclerView() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // Tells the RecyclerView that changes to the adapter's content do not change its own
            // size.
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
            recyclerView = this.recyclerView;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(layoutManager);
                // Built here, so the adapter reads its array once, when the dialog is first shown.
                this.adapter = new EmoticonsDialog.EmoticonAdapter(this.context);
                RecyclerView target = this.recyclerView;
                if (target != null) {
                    target.setAdapter(this.adapter);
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

    public final void show() {
        try {
            // All three setup steps need the views from inflateViews(), so it runs first.
            if (this.dialog == null) {
                inflateViews();
                setupRecyclerView();
                setupListeners();
            }
            if (this.dialog == null) {
                Context context = this.context;
                if (context != null) {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessor through which EmoticonItemListener and the adapter reach the private
     * context.
     */
    public static final Context getContext(EmoticonsDialog owner) {
        return owner.context;
    }

    /**
     * A non-static inner class, so it needs an enclosing EmoticonsDialog and reads its strings
     * through that dialog's context.
     */
    public final class EmoticonAdapter extends RecyclerView.Adapter<EmoticonsDialog.EmoticonAdapter.EmoticonViewHolder> {
        private String[] emoticons;

        /**
         * The context parameter is overwritten with the enclosing dialog's context before use.
         */
        public EmoticonAdapter(Context context) {
            context = EmoticonsDialog.getContext(EmoticonsDialog.this);
            if (context != null) {
                String[] stringArray = context.getResources().getStringArray(R.array.text_emoticons);
                Intrinsics.checkExpressionValueIsNotNull(stringArray, "res.getStringArray(R.array.text_emoticons)");
                this.emoticons = stringArray;
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        @Override
        public EmoticonsDialog.EmoticonAdapter.EmoticonViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
            // Rows reuse the item_favorite layout and are inflated against the parent without
            // being attached, as RecyclerView requires.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_favorite, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            return new EmoticonViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(EmoticonsDialog.EmoticonAdapter.EmoticonViewHolder viewHolder, int position) {
            Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
            try {
                // A position outside the array throws inside the try, so setText is skipped and
                // the trace is printed.
                TextView textView = viewHolder.getTextView();
                Context context = EmoticonsDialog.getContext(EmoticonsDialog.this);
                if (context != null) {
                    context.getResources();
                    textView.setText(this.emoticons[position]);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The count equals the array length, so positions run from 0 to length minus 1 and
            // match the indexes EmoticonItemListener reads.
            return this.emoticons.length;
        }

        public final class EmoticonViewHolder extends RecyclerView.ViewHolder {
            private TextView textView;

            public EmoticonViewHolder(View itemView) {
                super(itemView);
                Intrinsics.checkParameterIsNotNull(itemView, "itemView");
                // The lookup is checked non-null, so a row layout without this id fails when the
                // holder is built.
                View findViewById = itemView.findViewById(R.id.textview_dialog_favorite_name);
                Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.…iew_dialog_favorite_name)");
                this.textView = (TextView) findViewById;
            }

            public final TextView getTextView() {
                return this.textView;
            }
        }
    }
}
