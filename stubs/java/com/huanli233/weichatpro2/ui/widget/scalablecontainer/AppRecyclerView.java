/*
 * downY is where a touch went down while the list was at its top, or -1 otherwise; it is set on
 * both the intercept and touch paths and cleared on up or cancel.
 */
package com.huanli233.weichatpro2.ui.widget.scalablecontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for AppRecyclerView of the com.huanli233 scalable-container widgets (not served by a
 * registry): a RecyclerView that calls its drag-close listener when the list, already at its top,
 * is dragged down by more than a quarter of its height.
 */
public class AppRecyclerView extends RecyclerView {
    public interface OnDragCloseListener {
        void onDragClose();
    }

    public OnDragCloseListener dragCloseListener;
    public float downY = -1;

    public AppRecyclerView(Context context) {
        super(context);
    }

    public AppRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDragCloseListener(OnDragCloseListener listener) {
        dragCloseListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = canScrollVertically(-1) ? -1 : e.getY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = canScrollVertically(-1) ? -1 : e.getY();
        } else if (action == MotionEvent.ACTION_UP && downY >= 0) {
            float dragged = e.getY() - downY;
            downY = -1;
            if (dragged > getHeight() / 4f && !canScrollVertically(-1) && dragCloseListener != null) {
                dragCloseListener.onDragClose();
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            downY = -1;
        }
        return super.onTouchEvent(e);
    }
}
