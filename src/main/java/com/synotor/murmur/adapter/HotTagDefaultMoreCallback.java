/*
 * Handles a follow-up page of the default hot list requested by loadMore; unlike the first-page
 * callback, it appends the tags after the rows already shown.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;
import java.util.Date;

import bolts.Continuation;
import bolts.Task;

class HotTagDefaultMoreCallback implements Continuation<ArrayList<ParseObject>, Object> {
    final HotTagAdapter owner;
    final Date loadTime;

    HotTagDefaultMoreCallback(HotTagAdapter owner) {
        this.owner = owner;
        this.loadTime = owner.lastLoadTime;
    }

    @Override
    public Object then(Task<ArrayList<ParseObject>> task) {
        // A reply to a load that a later query or reload replaced is dropped.
        if (owner.lastLoadTime != loadTime) return null;
        // Cleared even on failure, so a later bind at the third-to-last row can retry the same
        // page.
        owner.loading = false;
        if (task.isFaulted()) {
            ErrorHandler.handleError(owner.activity, task.getError(), null);
        } else {
            // Advanced only on success, so a failed page is asked for again.
            owner.page++;
            owner.appendItems(task.getResult());
            if (task.getResult().size() < 12) owner.reachedEnd = true;
        }
        return null;
    }
}
