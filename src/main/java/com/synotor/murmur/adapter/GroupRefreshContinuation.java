package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

/**
 * Handles later pages from loadNextPage, which never shows the loading indicator, so only the flag
 * is cleared.
 */
class GroupRefreshContinuation implements a.j<ArrayList<ParseObject>, Object> {
    final GroupListAdapter adapter;

    GroupRefreshContinuation(GroupListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object then(a.k<ArrayList<ParseObject>> task) {
        // Cleared on both outcomes, so after an error the third-from-last row can trigger the load
        // again when it is rebound.
        adapter.loading = false;
        if (task.d()) {
            ErrorHandler.handleError(adapter.activity, task.f(), null);
        } else {
            adapter.groups.addAll(task.e());
            adapter.page++;
            adapter.notifyDataSetChanged();
            if (task.e().size() < 12) {
                adapter.exhausted = true;
            }
        }
        return null;
    }
}
