/*
 * Builds, once, a grid dialog that lists the strings of R.array.emoticons, each decoded by
 * AppUtils.decodeUnicodeEscape before display. The first show inflates the layout, then sets up
 * the five-column RecyclerView and its adapter, then binds listeners. That order is needed because
 * the later steps read views that inflation stored. Once the Dialog exists, later calls only show
 * it again. A tap on an item goes to EmoticonItemClickListener, and the cancel button closes the
 * dialog through a delayed DismissDialogRunnable.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenderix.ledscrollerpro.R;
import com.zenderix.ledscrollerpro.utils.AppUtils;
import com.zenderix.ledscrollerpro.utils.RecyclerItemClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class EmoticonDialog {
    private final Context context;
    private final Handler handler;
    /**
     * Stays null until show builds it; a failure before that point leaves it null, so the next
     * show rebuilds everything starting from inflation.
     */
    private Dialog dialog;
    private View view;
    private RecyclerView recyclerView;
    private EmoticonAdapter adapter;
    private LinearLayout cancelButton;

    /**
     * Reads the emoticon array once, in its constructor; getItemCount is that array's length, so
     * an empty array gives an empty grid.
     */
    public final class EmoticonAdapter extends RecyclerView.Adapter<EmoticonAdapter.EmoticonViewHolder> {
        private String[] emoticons;

        public final class EmoticonViewHolder extends RecyclerView.ViewHolder {
            private TextView textView;

            public final TextView getTextView() {
                return textView;
            }

            public EmoticonViewHolder(View itemView) {
                super(itemView);
                Intrinsics.checkParameterIsNotNull(itemView, "itemView");
                View findViewById = itemView.findViewById(R.id.tv_dialog_emoticons);
                Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.tv_dialog_emoticons)");
                this.textView = (TextView) findViewById;
            }
        }

        public int getItemCount() {
            return this.emoticons.length;
        }

        /**
         * A decoding failure is only printed and leaves the holder with whatever text it had,
         * which for a reused holder is another item's emoticon.
         */
        public void onBindViewHolder(EmoticonViewHolder viewHolder, int position) {
            Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
            try {
                viewHolder.getTextView().setText(AppUtils.instance.decodeUnicodeEscape(emoticons[position]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public EmoticonViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
            // Inflated with the parent for layout params but not attached, since RecyclerView adds
            // the item view itself.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_emoticons, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            return new EmoticonViewHolder(itemView);
        }

        // the emoticons are always loaded through the dialog's own context
        public EmoticonAdapter(Context context) {
            // A dialog built with a null context throws NullPointerException here, and show
            // catches it.
            Context dialogContext = EmoticonDialog.getContext(EmoticonDialog.this);
            if (dialogContext == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String[] emoticons = dialogContext.getResources().getStringArray(R.array.emoticons);
            Intrinsics.checkExpressionValueIsNotNull(emoticons, "res.getStringArray(R.array.emoticons)");
            this.emoticons = emoticons;
        }
    }

    /**
     * Only the handler is checked for null; a null context is accepted and fails later inside
     * show.
     */
    public EmoticonDialog(Context context, Handler mHandler) {
        Intrinsics.checkParameterIsNotNull(mHandler, "mHandler");
        this.context = context;
        this.handler = mHandler;
    }

    public static final Context getContext(EmoticonDialog dialog) {
        return dialog.context;
    }

    /**
     * Inflated without a parent; a layout missing either id leaves that field null, and the later
     * steps then throw.
     */
    private final void inflateView() {
        view = LayoutInflater.from(this.context).inflate(R.layout.dialog_commonly_used_emoticons, null);
        View view = this.view;
        if (view == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_emoticons);
        view = this.view;
        if (view == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.cancelButton = (LinearLayout) view.findViewById(R.id.btn_dialog_history_cancel);
    }

    private final void bindListeners() {
        LinearLayout linearLayout = this.cancelButton;
        if (linearLayout == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        linearLayout.setOnClickListener(new CancelClickListener(this));
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Taps are detected through RecyclerItemClickListener on the whole RecyclerView, not
        // through click listeners on each holder.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this.context, new EmoticonItemClickListener(this)));
    }

    private final void setupRecyclerView() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Tells RecyclerView that changes to the adapter's content don't change its own size, so
        // it need not re-measure itself on each change.
        recyclerView.setHasFixedSize(true);
        recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Five columns: for example, 23 emoticons fill four full rows and a fifth row of 3.
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 5));
        this.adapter = new EmoticonAdapter(this.context);
        recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        recyclerView.setAdapter(this.adapter);
    }

    /**
     * Does nothing if show never built the dialog or if the dialog is already hidden.
     */
    public final void dismiss() {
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
        }
    }

    public final void show() {
        try {
            if (this.dialog == null) {
                inflateView();

                setupRecyclerView();

                bindListeners();
            }

            if (this.dialog == null) {
                // A null context throws here, is caught below, and leaves dialog null.
                if (this.context == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                this.dialog = new Dialog(this.context, R.style.Dialog_Items);
                Dialog dialog = this.dialog;
                if (dialog == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                View view = this.view;
                if (view == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                dialog.setContentView(view);
            }

            Dialog dialog = this.dialog;
            if (dialog != null) {
                dialog.show();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
