package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

/**
 * Handles the first page from reload. It differs from GroupRefreshContinuation only by also hiding
 * the loading indicator.
 */
class GroupLoadContinuation implements a.j<ArrayList<ParseObject>, Object> {
    final GroupListAdapter adapter;

    GroupLoadContinuation(GroupListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object then(a.k<ArrayList<ParseObject>> task) {
        adapter.loading = false;
        adapter.listener.hideLoading();
        if (task.d()) {
            ErrorHandler.handleError(adapter.activity, task.f(), null);
        } else {
            adapter.groups.addAll(task.e());
            adapter.page++;
            adapter.notifyDataSetChanged();

            // A page shorter than 12, the size requested, marks the list exhausted. Example: 7
            // results on the first page stops further loads.
            if (task.e().size() < 12) {
                adapter.exhausted = true;
            }
        }
        return null;
    }
}
