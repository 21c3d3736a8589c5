/*
 * Each test launches MainActivity, opens a dialog through its button and acts on it as a user
 * would, with clicks and synthetic touch events. It then checks the text input, which dialog
 * ShadowDialog reports as latest, and the favorites the DAO returns. open, clickInto and
 * clickIntoView all click, let 100 ms of looper time pass and require that the latest dialog is
 * showing. tap and longPress send down and up events at a row's centre and differ only in how much
 * looper time passes between them. The last test calls the DAO directly to pin down how id and
 * name together select a row.
 */
package com.zenderix.ledscrollerpro;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenderix.ledscrollerpro.database.LedScrollerDao;
import com.zenderix.ledscrollerpro.model.LedTextItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Emoticons, text emoticons and favorites dialogs, opened from MainActivity's buttons. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest extends AppTestBase {
    /**
     * Set by each dialog test before open runs, since open reads the button from it.
     */
    private MainActivity main;

    @Test
    public void emoticonGridAppendsTappedEmojiAndCloses() {
        main = launchMain().get();
        input().setText("Hi");
        Dialog grid = open(R.id.btn_scroll_commonly_used_emoticons);
        RecyclerView rv = recycler(grid, R.id.recycler_emoticons);
        // The emoticons are laid out five per row.
        assertEquals(5, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());

        tap(rv, 2); // 0x1F602

        // The tapped emoji is appended to the existing text; Character.toChars turns the code
        // point into the surrogate pair the text holds.
        assertEquals("Hi" + new String(Character.toChars(0x1F602)), input().getText().toString());
        assertFalse(grid.isShowing());
    }

    @Test
    public void textEmoticonTapAppendsEntryAndCloses() {
        main = launchMain().get();
        input().setText("Hi");
        Dialog list = open(R.id.btn_scroll_commonly_used_text_emoticons);

        tap(recycler(list, R.id.recycler_text_emoticons), 3);

        // Text emoticons are appended exactly as they are, with no space between.
        assertEquals("Hi(T_T)", input().getText().toString());
        assertFalse(list.isShowing());
    }

    @Test
    public void favoritesSeedDefaultsOnFirstOpenAndTapReplacesText() {
        main = launchMain().get();
        input().setText("old");
        Dialog list = open(R.id.btn_scroll_commonly_used_text);
        // The first open of the favorites list stores three defaults when none exist.
        assertEquals(Arrays.asList("Hello!", "Happy Birthday!", "Welcome"), storedNames());

        tap(recycler(list, R.id.recycler_commonly_used_text), 1);

        // A tap replaces the whole input, whereas the emoticon dialogs append.
        assertEquals("Happy Birthday!", input().getText().toString());
        assertFalse(list.isShowing());
        // A long press would have shown the options dialog and made it the latest, so the list
        // still being latest shows the tap did not count as one.
        assertSame(list, ShadowDialog.getLatestDialog()); // a tap is no long press

        // shown again after a favorite is gone, the list shows the rows that are left
        LedScrollerDao.Companion.getInstance(app).deleteFavorite("1", "Hello!");
        // The seeded rows take ids 1 to 3 in order, so id 1 with its name removes the first row.
        // The same dialog object is then shown again, so its recycler, looked up after idle, holds
        // the refreshed rows.
        MainActivity.getCommonlyUsedDialog(main).show();
        idle();
        RecyclerView rows = recycler(list, R.id.recycler_commonly_used_text);
        assertEquals(2, rows.getChildCount());
        assertEquals("Happy Birthday!", ((TextView) rows.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.textview_dialog_favorite_name)).getText().toString());
    }

    @Test
    public void addStoresTrimmedNameRefusesBlankAndCancelReturnsToList() {
        main = launchMain().get();
        Dialog list = open(R.id.btn_scroll_commonly_used_text);
        Dialog add = clickInto(list, R.id.btn_dialog_commonly_used_text_add);

        ((EditText) add.findViewById(R.id.edittext_dialog_favorite_add_name)).setText(" \t ");
        // A name of only spaces and a tab trims to empty: a toast appears, nothing is stored and
        // the add dialog stays open.
        add.findViewById(R.id.button_dialog_favorite_add_done).performClick();
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertEquals(3, storedNames().size());
        assertTrue(add.isShowing());

        ((EditText) add.findViewById(R.id.edittext_dialog_favorite_add_name)).setText("  Bye  ");
        // Saving stores the trimmed name at the end of the list, closes the add dialog and shows
        // the list again with four rows.
        Dialog reopened = clickInto(add, R.id.button_dialog_favorite_add_done);
        assertEquals(Arrays.asList("Hello!", "Happy Birthday!", "Welcome", "Bye"), storedNames());
        assertFalse(add.isShowing());
        assertEquals(4, recycler(reopened, R.id.recycler_commonly_used_text).getAdapter().getItemCount());

        Dialog add2 = clickInto(reopened, R.id.btn_dialog_commonly_used_text_add);
        // Cancel closes the add dialog, brings back a dialog holding the list and stores nothing.
        Dialog back = clickInto(add2, R.id.button_dialog_favorite_add_cancel);
        assertFalse(add2.isShowing());
        assertTrue(back.findViewById(R.id.recycler_commonly_used_text) != null);
        assertEquals(4, storedNames().size());
    }

    @Test
    public void longPressRenamesTrimmedOrDeletesThatRowAndReopensList() {
        main = launchMain().get();
        Dialog list = open(R.id.btn_scroll_commonly_used_text);

        AlertDialog options = longPress(recycler(list, R.id.recycler_commonly_used_text), 1);
        // Options are chosen by position in the options list, with a null view and the position
        // passed as the id.
        options.getListView().performItemClick(null, 0, 0); // rename
        idle();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        // The rename field has no id to look up, so the first EditText among the dialog's views is
        // taken.
        EditText name = findEditText(rename.getWindow().getDecorView());
        assertEquals("Happy Birthday!", name.getText().toString());
        name.setText("  Party  ");
        // The positive button saves the trimmed name in place, so the row keeps its position.
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("Hello!", "Party", "Welcome"), storedNames());
        Dialog reopened = ShadowDialog.getLatestDialog();
        assertTrue(reopened.isShowing());

        // After the rename, row 0 is still "Hello!", which this delete removes.
        options = longPress(recycler(reopened, R.id.recycler_commonly_used_text), 0);
        options.getListView().performItemClick(null, 1, 1); // delete
        idle();
        assertEquals(Arrays.asList("Party", "Welcome"), storedNames());
        assertEquals(2, recycler(ShadowDialog.getLatestDialog(), R.id.recycler_commonly_used_text).getAdapter().getItemCount());
    }

    @Test
    public void renameAndDeleteTouchOnlyTheRowWhoseIdAndNameMatch() {
        LedScrollerDao dao = LedScrollerDao.Companion.getInstance(app);
        // Two rows share the name "A", so only the id tells them apart; the ids come out as 1, 2
        // and 3 in insert order.
        dao.insertFavorite("A");
        dao.insertFavorite("A");
        dao.insertFavorite("B");

        dao.updateFavorite("2", "B", "X"); // id 2 is "A": no change
        dao.updateFavorite("2", "A", "Y");
        dao.deleteFavorite("3", "A");      // id 3 is "B": no change
        dao.deleteFavorite("1", "A");

        // Rows come back in id order, which the index checks below rely on.
        List<LedTextItem> rows = dao.getAllFavorites();
        assertEquals(2, rows.size());
        assertEquals("2", rows.get(0).getId());
        assertEquals("Y", rows.get(0).getText());
        assertEquals("3", rows.get(1).getId());
        assertEquals("B", rows.get(1).getText());
    }

    // --- helpers ---

    private static EditText input() {
        return (EditText) MainActivity.Companion.getScrollTextInput();
    }

    private Dialog open(int buttonId) {
        return clickIntoView(main.findViewById(buttonId));
    }

    private static Dialog clickInto(Dialog dialog, int buttonId) {
        return clickIntoView(dialog.findViewById(buttonId));
    }

    /**
     * The click's dialog may be posted, so 100 ms of looper time passes before the latest dialog
     * is read and required to be showing.
     */
    private static Dialog clickIntoView(View button) {
        button.performClick();
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        return shown;
    }

    private static RecyclerView recycler(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /**
     * Down and up both go in before the looper runs, so the delayed long-press check is removed
     * unrun; the 1000 ms afterwards lets the posted click and any dismissal happen.
     */
    private static void tap(RecyclerView rv, int position) {
        float[] at = centre(rv, position);
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // The up comes 50 ms after the down in event time and at the same point, so no movement
        // cancels the click.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
    }

    private static AlertDialog longPress(RecyclerView rv, int position) {
        float[] at = centre(rv, position);
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // Holding down while 1000 ms of looper time pass lets the delayed long-press check fire;
        // the up then uses the advanced clock.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0));
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Row bounds are in the RecyclerView's own coordinates, which is what its dispatchTouchEvent
     * expects: a row from y 100 to 148 gives 124. The position must have a laid-out row, or
     * findViewHolderForAdapterPosition gives null.
     */
    private static float[] centre(RecyclerView rv, int position) {
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        return new float[]{(row.getLeft() + row.getRight()) / 2f, (row.getTop() + row.getBottom()) / 2f};
    }

    /**
     * Searches depth first and returns the first EditText it meets, or null when there is none.
     */
    private static EditText findEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Names come back in the order the DAO returns them, which the list assertions compare
     * against.
     */
    private List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (LedTextItem item : LedScrollerDao.Companion.getInstance(app).getAllFavorites()) {
            names.add(item.getText());
        }
        return names;
    }
}
