package com.synotor.murmur.utils;

import android.support.v7.widget.LinearLayoutManager;

import com.a.a.x;
import com.synotor.murmur.listView.ControllableRecyclerView;

/**
 * Holds the current item at an offset taken from f() on every call.
 */
class ScrollToValueCallback implements x {

    final ListPresenter presenter;
    final ControllableRecyclerView recyclerView;
    final LinearLayoutManager layoutManager;

    ScrollToValueCallback(ListPresenter presenter, ControllableRecyclerView recyclerView, LinearLayoutManager layoutManager) {
        this.presenter = presenter;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
    }

    @Override
    public void a(com.a.a.q valueAnimator) {
        // Called before every scroll, ahead of the offset change.
        recyclerView.prepareScroll();
        int val = (Integer) valueAnimator.f();
        // The position is read fresh each call, so it follows the item list view.
        layoutManager.scrollToPositionWithOffset(presenter.itemListView.getPosition(), val);
    }
}
