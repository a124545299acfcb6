/*
 * Runs once the post container is laid out and repeats measureContainer's readings, replacing
 * possibly stale container size, offsets and content width.
 */
package com.synotor.murmur.utils;

import com.synotor.murmur.LayoutCallback;

class LayoutReadyListener implements LayoutCallback {
    final ListPresenter owner;
    LayoutReadyListener(ListPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onReady() {
        owner.measureGroup(owner.containerSize, owner.containerOffsets, owner.postContainer);
        owner.contentWidth = owner.postItemView.container.getMeasuredWidth();
    }
}
