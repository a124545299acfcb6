/*
 * Animator listener that, on each frame, scrolls the list so the row at
 * presenter.commentHost.getPostIndex() sits at the animated offset.
 */
package com.synotor.murmur.utils;

import android.support.v7.widget.LinearLayoutManager;

import com.nineoldandroids.animation.ValueAnimator;

class ScrollCallback implements ValueAnimator.AnimatorUpdateListener {

    final ListPresenter presenter;
    final LinearLayoutManager layoutManager;

    ScrollCallback(ListPresenter presenter, LinearLayoutManager layoutManager) {
        this.presenter = presenter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, or this cast throws ClassCastException.
        int value = (Integer) valueAnimator.getAnimatedValue();
        // The index is read on every frame, so a change in commentHost during the animation
        // changes the target row.
        layoutManager.scrollToPositionWithOffset(presenter.commentHost.getPostIndex(), value);
    }
}
