package com.synotor.murmur.utils;

import android.support.v7.widget.LinearLayoutManager;

import com.a.a.x;

/**
 * Like ScrollToValueCallback but without calling prepareScroll first.
 */
class ScrollCallback implements x {

    final ListPresenter presenter;
    final LinearLayoutManager layoutManager;

    ScrollCallback(ListPresenter presenter, LinearLayoutManager layoutManager) {
        this.presenter = presenter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void a(com.a.a.q valueAnimator) {
        int value = (Integer) valueAnimator.f();
        // The value is used as the pixel offset of the current position.
        layoutManager.scrollToPositionWithOffset(presenter.itemListView.getPosition(), value);
    }
}
