/*
 * Consumes every touch on the comment input while ListPresenter.animating is true; otherwise it
 * returns false so the input handles the touch normally.
 */
package com.synotor.murmur.utils;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener {
    final ListPresenter owner;
    TouchBlockListener(ListPresenter presenter) {
        owner = presenter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (owner.animating) {
            return true;
        }
        return false;
    }
}
