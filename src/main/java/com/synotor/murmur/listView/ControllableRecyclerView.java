/*
 * Wraps a RecyclerView so its touch handling can be switched off at run time. While scrollable is
 * false, both the intercept and touch handlers return false without reaching RecyclerView, so
 * drags neither scroll the list nor are taken from child views.
 */
package com.synotor.murmur.listView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ControllableRecyclerView extends RecyclerView {

    private boolean scrollable = true;

    public ControllableRecyclerView(Context context) {
        super(context);
    }

    public ControllableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControllableRecyclerView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable ? super.onTouchEvent(ev) : false;
    }

    /**
     * Takes effect from the next touch event, so a gesture already under way stops being handled
     * midway.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Stops a running fling, so a scroll set right after it stays where it was put.
     */
    public void prepareScroll() {
        stopScroll();
    }
}
