/*
 * Handles the reply to a loadNextPage fetch: it appends the page to the list, advances page, and
 * marks the listing exhausted after a short page.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;
import java.util.Date;

class GroupNextPageContinuation implements bolts.Continuation<ArrayList<ParseObject>, Object> {
    final GroupListAdapter adapter;
    final Date loadTime;

    GroupNextPageContinuation(GroupListAdapter adapter) {
        this.adapter = adapter;
        // Captured when the request is made, so the reply can be matched to its listing.
        this.loadTime = adapter.lastLoad;
    }

    @Override
    public Object then(bolts.Task<ArrayList<ParseObject>> task) {
        // A reply to a listing that a later search or reload replaced is dropped.
        if (adapter.lastLoad != loadTime) {
            return null;
        }
        // Cleared on both outcomes. After a fault, page is unchanged, so a later bind at the
        // trigger row fetches the same page again.
        adapter.loading = false;
        if (task.isFaulted()) {
            ErrorHandler.handleError(adapter.activity, task.getError(), null);
        } else {
            adapter.groups.addAll(task.getResult());
            adapter.page++;
            adapter.notifyDataSetChanged();
            // After a first page of 12, next pages of 12 and then 5 leave page at 3 and exhausted
            // true, so no further fetch starts.
            if (task.getResult().size() < 12) {
                adapter.exhausted = true;
            }
        }
        return null;
    }
}
