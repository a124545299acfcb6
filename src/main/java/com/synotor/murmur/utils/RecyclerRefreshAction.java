package com.synotor.murmur.utils;

import com.synotor.murmur.LayoutCallback;
import com.synotor.murmur.listView.ControllableRecyclerView;

class RecyclerRefreshAction implements LayoutCallback {

    final ListPresenter presenter;
    final ControllableRecyclerView recyclerView;

    RecyclerRefreshAction(ListPresenter presenter, ControllableRecyclerView recyclerView) {
        this.presenter = presenter;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onReady() {
        // Reads listSize and listOffsets when onReady runs, not when constructed, so the
        // presenter's latest values are used.
        presenter.measureGroup(presenter.listSize, presenter.listOffsets, recyclerView);
    }
}
