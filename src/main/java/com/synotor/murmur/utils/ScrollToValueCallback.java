/*
 * Animator listener that calls prepareScroll on the recycler view, then places the row at
 * presenter.commentHost.getPostIndex() at the animated offset.
 */
package com.synotor.murmur.utils;

import android.support.v7.widget.LinearLayoutManager;

import com.nineoldandroids.animation.ValueAnimator;
import com.synotor.murmur.listView.ControllableRecyclerView;

/**
 * Holds the current item at an offset taken from getAnimatedValue() on every call.
 */
class ScrollToValueCallback implements ValueAnimator.AnimatorUpdateListener {

    final ListPresenter presenter;
    final ControllableRecyclerView recyclerView;
    final LinearLayoutManager layoutManager;

    ScrollToValueCallback(ListPresenter presenter, ControllableRecyclerView recyclerView, LinearLayoutManager layoutManager) {
        this.presenter = presenter;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Runs on every frame rather than once at the start, so it precedes each
        // scrollToPositionWithOffset call.
        recyclerView.prepareScroll();
        int val = (Integer) valueAnimator.getAnimatedValue();
        // The post index is fetched on each frame, not stored at construction.
        layoutManager.scrollToPositionWithOffset(presenter.commentHost.getPostIndex(), val);
    }
}
