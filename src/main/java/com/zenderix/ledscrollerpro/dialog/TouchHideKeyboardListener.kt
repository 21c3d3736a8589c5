/*
 * Hides the soft keyboard whenever the view it is attached to is touched, using the context and
 * view that an AddFavoriteDialog holds. Returning true consumes every touch event, so the touched
 * view never handles the event itself.
 */
package com.zenderix.ledscrollerpro.dialog

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

internal class TouchHideKeyboardListener(
    private val inputPanel: AddFavoriteDialog
) : View.OnTouchListener {

    override fun onTouch(
        view: View?,
        event: MotionEvent?
    ): Boolean {

        val context =
            AddFavoriteDialog.getContext(inputPanel)

        val manager =
            context!!.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager

        val currentView =
            AddFavoriteDialog.getView(inputPanel)

        // The window token of the dialog's view picks which window's keyboard to close, and flag 0
        // sets no hiding conditions.
        manager.hideSoftInputFromWindow(
            currentView!!.windowToken,
            0
        )

        return true
    }
}
