/*
 * Wraps a SwipeRefreshLayout so its pull-to-refresh gesture can be disabled. When updatable is
 * false, both touch handlers return false, so the layout neither takes touches from its child nor
 * starts a refresh drag.
 */
package com.synotor.murmur.listView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ControllableSwipeRefreshView extends SwipeRefreshLayout {

    private boolean updatable = true;

    public ControllableSwipeRefreshView(Context context) {
        super(context);
    }

    public ControllableSwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return updatable ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return updatable ? super.onTouchEvent(ev) : false;
    }

    /**
     * Defaults to true, so the layout acts as a plain SwipeRefreshLayout until this is called.
     */
    public void setUpdatable(boolean updatable) {
        this.updatable = updatable;
    }
}
