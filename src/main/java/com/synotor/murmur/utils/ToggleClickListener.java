package com.synotor.murmur.utils;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final ListPresenter owner;
    ToggleClickListener(ListPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onClick(View view) {
        // Uses the same test as expand and collapse: a collapsed post expands, an expanded one
        // collapses.
        if (!owner.commentHost.isExpanded()) {
            owner.expand();
        } else {
            owner.collapse();
        }
    }
}
