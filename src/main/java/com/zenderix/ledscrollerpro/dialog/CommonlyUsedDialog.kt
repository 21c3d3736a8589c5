/*
 * Shows the saved favorite texts in a list dialog, loading them from LedScrollerDao and seeding
 * three default strings when the table is empty. show() reloads the list on every call, but it
 * inflates the layout, wires the recycler and listeners, and builds the Dialog only once, then
 * reuses them. The inner adapter reads the outer favorites field directly, so assigning a new list
 * to that field, followed by notifyDataSetChanged, is enough to update the rows. Taps on a row, on
 * cancel or on add go to listener objects, which reach private state through the companion's
 * static accessors.
 */
package com.zenderix.ledscrollerpro.dialog

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenderix.ledscrollerpro.R
import com.zenderix.ledscrollerpro.database.LedScrollerDao
import com.zenderix.ledscrollerpro.utils.RecyclerItemClickListener
import com.zenderix.ledscrollerpro.model.LedTextItem

class CommonlyUsedDialog(
    private val mContext: Context?,
    private val mHandler: Handler
) {
    private var dialog: Dialog? = null

    private var dialogView: View? = null
    private var recycler: RecyclerView? = null

    private var parent: CommonlyUsedDialog? = null
    private var inputPanel: AddFavoriteDialog? = null

    private var adapter: CommonlyUsedAdapter? = null

    private var cancelButton: LinearLayout? = null
    private var addButton: LinearLayout? = null

    /**
     * Each reload replaces this list rather than filling it, and the adapter indexes into
     * whichever list the field holds at bind time.
     */
    private var favorites = ArrayList<LedTextItem>()

    fun dismiss() {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    fun show() {
        // Any exception, including one from a null context, is printed and not rethrown, so a
        // failed show() just returns.
        try {
            favorites.clear()
            favorites = LedScrollerDao.getInstance(mContext).getAllFavorites()

            // Seed the list with defaults when it is empty
            if (favorites.size <= 0) {
                val item1 =
                    mContext!!.resources.getString(R.string.stringFavoriteNameDefault1)

                val item2 =
                    mContext.resources.getString(R.string.stringFavoriteNameDefault2)

                val item3 =
                    mContext.resources.getString(R.string.stringFavoriteNameDefault3)

                LedScrollerDao.getInstance(mContext).insertFavorite(item1)
                LedScrollerDao.getInstance(mContext).insertFavorite(item2)
                LedScrollerDao.getInstance(mContext).insertFavorite(item3)
            }

            // The second load picks up the rows just seeded, or returns the same rows again when
            // nothing was inserted.
            favorites.clear()
            favorites = LedScrollerDao.getInstance(mContext).getAllFavorites()
            // A list shown before keeps its rows until the adapter hears of the reloaded ones.
            adapter?.notifyDataSetChanged()

            // On the first call dialog is still null, so the views, adapter and listeners are set
            // up once; on later calls both checks fail, and only the reload and show() run.
            if (dialog == null) {
                initViews()
                setupRecycler()
                setListeners()
            }

            if (dialog == null) {
                // setContentView needs the dialogView that initViews creates, which is why the
                // dialog is built after the first block.
                dialog = Dialog(mContext!!, R.style.Dialog_Items)
                dialog!!.setContentView(dialogView!!)
            }

            dialog!!.show()
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    private fun initViews() {
        // The layout is inflated with no parent; it gets one later, when setContentView places it
        // in the Dialog.
        dialogView = LayoutInflater.from(mContext)
            .inflate(R.layout.dialog_commonly_used_text, null)

        recycler = dialogView!!.findViewById<View>(
            R.id.recycler_commonly_used_text
        ) as RecyclerView

        cancelButton = dialogView!!.findViewById<View>(
            R.id.btn_dialog_commonly_used_text_cancel
        ) as LinearLayout

        addButton = dialogView!!.findViewById<View>(
            R.id.btn_dialog_commonly_used_text_add
        ) as LinearLayout
    }

    private fun setListeners() {
        cancelButton!!.setOnClickListener(
            CloseClickListener(this)
        )

        addButton!!.setOnClickListener(
            AddFavoriteClickListener(this)
        )

        // Row taps arrive through a touch listener on the recycler, not through click listeners on
        // each row view.
        recycler!!.addOnItemTouchListener(
            RecyclerItemClickListener(
                mContext,
                FavoriteItemListener(this)
            )
        )
    }

    private fun setupRecycler() {
        recycler!!.setHasFixedSize(true)

        val layoutManager =
            LinearLayoutManager(mContext).apply {
                // A reversed layout puts position 0 at the bottom and later positions above it, so
                // with three favorites the third one appears on top.
                setReverseLayout(true)
                setStackFromEnd(true)
            }

        recycler!!.setLayoutManager(layoutManager)

        adapter = CommonlyUsedAdapter(mContext)
        recycler!!.setAdapter(adapter)
    }

    private fun showItemOptions(
        favoriteId: String,
        favoriteText: String
    ) {
        // This order sets the index that AlertDialog passes to the click listener: 0 for rename, 1
        // for delete, 2 for cancel.
        val options = arrayOf<CharSequence>(
            mContext!!.getString(R.string.dialog_rename),
            mContext.getString(R.string.dialog_delete),
            mContext.getString(R.string.dialog_cancel)
        )

        val builder =
            AlertDialog.Builder(mContext)

        builder.setItems(
            options,
            ItemOptionsClickListener(
                this,
                favoriteText,
                favoriteId
            )
        )

        builder.show()
    }

    inner class CommonlyUsedAdapter(
        context: Context?
    ) : RecyclerView.Adapter<CommonlyUsedAdapter.ItemViewHolder>() {

        override fun getItemCount(): Int {
            // The adapter reads the outer field on each call, so the count follows the list that
            // show() reassigns.
            return favorites.size
        }

        override fun onBindViewHolder(
            viewHolder: ItemViewHolder,
            position: Int
        ) {
            // A position past the end of the list is caught and printed, and the row keeps the
            // label it already had.
            try {
                viewHolder.label.text =
                    favorites[position].text

            } catch (error: Exception) {
                error.printStackTrace()
            }
        }

        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            viewType: Int
        ): ItemViewHolder {

            val itemView =
                LayoutInflater.from(viewGroup.context)
                    .inflate(
                        R.layout.item_favorite,
                        viewGroup,
                        false
                    )

            return ItemViewHolder(itemView)
        }

        inner class ItemViewHolder(
            itemView: View
        ) : RecyclerView.ViewHolder(itemView) {

            val label: TextView =
                itemView.findViewById<View>(
                    R.id.textview_dialog_favorite_name
                ) as TextView
        }
    }

    companion object {
        /**
         * These accessors expose the dialog's private fields and showItemOptions to code outside
         * the class, which passes the dialog in explicitly.
         */
        @JvmStatic fun getFavorites(
            dialog: CommonlyUsedDialog
        ): ArrayList<LedTextItem> {
            return dialog.favorites
        }

        @JvmStatic fun setParent(
            dialog: CommonlyUsedDialog,
            parent: CommonlyUsedDialog
        ) {
            dialog.parent = parent
        }

        @JvmStatic fun setInputPanel(
            dialog: CommonlyUsedDialog,
            inputPanel: AddFavoriteDialog
        ) {
            dialog.inputPanel = inputPanel
        }

        @JvmStatic fun showOptionsOf(
            dialog: CommonlyUsedDialog,
            favoriteId: String,
            favoriteText: String
        ) {
            dialog.showItemOptions(favoriteId, favoriteText)
        }

        @JvmStatic fun getContext(
            dialog: CommonlyUsedDialog
        ): Context? {
            return dialog.mContext
        }

        @JvmStatic fun getInputPanel(
            dialog: CommonlyUsedDialog
        ): AddFavoriteDialog? {
            return dialog.inputPanel
        }

        @JvmStatic fun getParent(
            dialog: CommonlyUsedDialog
        ): CommonlyUsedDialog? {
            return dialog.parent
        }

        @JvmStatic fun getHandler(
            dialog: CommonlyUsedDialog
        ): Handler {
            return dialog.mHandler
        }
    }
}
