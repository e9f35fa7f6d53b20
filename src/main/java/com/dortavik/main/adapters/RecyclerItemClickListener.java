/*
 * Turns raw touches on a RecyclerView into item click and long-click callbacks, each with the
 * adapter position of the touched child. A GestureDetector, fed from onInterceptTouchEvent,
 * decides what counts as a tap or a long press. Taps are reported from the intercept method, and
 * long presses from the detector's onLongPress. onInterceptTouchEvent returns false, so the
 * listener never takes over the gesture and scrolling still works.
 */
package com.dortavik.main.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private OnRecyclerItemClickListener listener;
    private GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnRecyclerItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes gestureDetector.onTouchEvent return true for the tap's
                // up event, which is the signal onInterceptTouchEvent uses to fire onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // getChildAdapterPosition can return RecyclerView.NO_POSITION for a child whose
                // adapter position is not known, and that value is passed on unchanged.
                View child = recyclerView.findChildViewUnder(e.getX(),e.getY());
                if (child != null && RecyclerItemClickListener.this.listener != null)
                    RecyclerItemClickListener.this.listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));


            }
        });
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Report a tap on the child under the touch point without consuming the event
        View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // Because && stops at the first false operand, the detector is only fed events that land
        // on a child while a listener is set.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(motionEvent))
            listener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    /**
     * Callers implement both methods, and each position comes from getChildAdapterPosition.
     */
    public interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
