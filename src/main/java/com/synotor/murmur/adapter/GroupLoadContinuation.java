package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

/**
 * Handles the first page from reload: it replaces the list, so overlapping reloads (typing) do not
 * add up, and it hides the loading indicator.
 */
class GroupLoadContinuation implements bolts.Continuation<ArrayList<ParseObject>, Object> {
    final GroupListAdapter adapter;

    GroupLoadContinuation(GroupListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object then(bolts.Task<ArrayList<ParseObject>> task) {
        adapter.loading = false;
        adapter.listener.hideLoading();
        if (task.isFaulted()) {
            ErrorHandler.handleError(adapter.activity, task.getError(), null);
        } else {
            adapter.groups.clear();
            adapter.groups.addAll(task.getResult());
            adapter.page = 1;
            adapter.notifyDataSetChanged();

            // A page shorter than 12, the size requested, marks the list exhausted. Example: 7
            // results on the first page stops further loads.
            if (task.getResult().size() < 12) {
                adapter.exhausted = true;
            }
        }
        return null;
    }
}
