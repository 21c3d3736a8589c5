/*
 * Turns touches on a RecyclerView into item click and long-click callbacks. Each intercepted event
 * records the child under the touch point and its adapter position, then feeds the event to a
 * GestureDetector. The detector's callbacks read those recorded fields and call the supplied
 * ItemClickCallback. An event over empty space clears the recorded view and is not given to the
 * detector. onTouchEvent does nothing, so all handling happens during interception.
 */
package com.zenderix.ledscrollerpro.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * Item view under the latest intercepted touch, and the value getChildAdapterPosition returned for it. The
     * gesture callbacks read these, so they always reflect the most recent event seen here.
     */
    private View currentView;
    /**
     * May be RecyclerView.NO_POSITION when the child has no adapter position yet; it is passed to
     * the callback unchanged.
     */
    private int currentPosition;
    private ItemClickCallback listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, ItemClickCallback listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");

        this.listener = listener;
        // The detector uses the context for its touch slop and timing settings and reports
        // gestures to GestureCallback.
        gestureDetector = new GestureDetector(context, new GestureCallback());
    }

    protected final ItemClickCallback getListener() {
        return this.listener;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent event) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(event, "event");
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(event, "event");
        // Runs for every event, including moves and ups, so the callbacks see the child under the
        // latest event rather than the one first touched.
        currentView = view.findChildViewUnder(event.getX(), event.getY());
        View childView = currentView;
        if (childView != null) {
            currentPosition = view.getChildAdapterPosition(childView);
            if (currentView != null) {
                // True only when the detector reports the event handled, which with this callback
                // happens for a single tap on the up event; returning true intercepts that event.
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                }
            }

            return false;
        } else {
            // no item under the touch point
            return false;
        }
    }

    /**
     * Inner class, so its callbacks can read currentView and currentPosition of the enclosing
     * listener.
     */
    protected final class GestureCallback extends GestureDetector.SimpleOnGestureListener {
        public GestureCallback() {
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // Returning false leaves the down uncaught, so the up still passes through
            // onInterceptTouchEvent to the detector, which reports the single tap up there.
            Intrinsics.checkParameterIsNotNull(event, "event");
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            Intrinsics.checkParameterIsNotNull(event, "event");
            if (currentView != null) {
                ItemClickCallback callback = getListener();
                View view = currentView;
                if (view != null) {
                    callback.onItemClick(view, currentPosition);
                } else {
                    throw null;
                }
            }

            return true;
        }

        /**
         * The detector fires this after its long-press timeout while the finger stays down, using
         * the view recorded from the latest event before then.
         */
        @Override
        public void onLongPress(MotionEvent event) {
            Intrinsics.checkParameterIsNotNull(event, "event");
            if (currentView != null) {
                ItemClickCallback callback = getListener();
                View view = currentView;
                if (view != null) {
                    callback.onItemLongClick(view, currentPosition);
                } else {
                    throw null;
                }
            }

        }
    }

    public interface ItemClickCallback {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
