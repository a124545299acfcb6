/*
 * Exposes a LinearLayoutManager, a ControllableSwipeRefreshView and a ControllableRecyclerView
 * through getters, so callers can reach these list views without holding them.
 */
package com.synotor.murmur.utils;

import android.support.v7.widget.LinearLayoutManager;

import com.synotor.murmur.listView.ControllableRecyclerView;
import com.synotor.murmur.listView.ControllableSwipeRefreshView;

public interface ListViewProvider {

    LinearLayoutManager getLayoutManager();
    ControllableSwipeRefreshView getSwipeRefreshView();
    ControllableRecyclerView getRecyclerView();
}
