package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;
import java.util.Date;

/**
 * Handles the first page from reload: it replaces the list, so overlapping reloads (typing) do not
 * add up, and it hides the loading indicator.
 */
class GroupFirstPageContinuation implements bolts.Continuation<ArrayList<ParseObject>, Object> {
    final GroupListAdapter adapter;
    final Date loadTime;

    GroupFirstPageContinuation(GroupListAdapter adapter) {
        this.adapter = adapter;
        // Captured at construction, so then compares against the lastLoad that was current when
        // this request started.
        this.loadTime = adapter.lastLoad;
    }

    @Override
    public Object then(bolts.Task<ArrayList<ParseObject>> task) {
        // A reply to a listing that a later search or reload replaced is dropped.
        if (adapter.lastLoad != loadTime) {
            return null;
        }
        // Cleared only for the current listing; a dropped stale reply leaves the flag to the newer
        // load.
        adapter.loading = false;
        adapter.listener.hideLoading();
        if (task.isFaulted()) {
            ErrorHandler.handleError(adapter.activity, task.getError(), null);
        } else {
            adapter.groups.clear();
            adapter.groups.addAll(task.getResult());
            // page restarts at 1 because the list now holds exactly the first page.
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
