/*
 * Handles a later page of a tag search requested by loadMore; a current, successful reply appends
 * its tags after the rows already shown.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;
import java.util.Date;

import bolts.Continuation;
import bolts.Task;

class HotTagSearchMoreCallback implements Continuation<ArrayList<ParseObject>, Object> {
    final HotTagAdapter owner;
    final Date loadTime;

    HotTagSearchMoreCallback(HotTagAdapter owner) {
        this.owner = owner;
        this.loadTime = owner.lastLoadTime;
    }

    @Override
    public Object then(Task<ArrayList<ParseObject>> task) {
        // A reply to a load that a later query or reload replaced is dropped.
        if (owner.lastLoadTime != loadTime) return null;
        // Cleared even on failure, so a later bind can request the same page again.
        owner.loading = false;
        if (task.isFaulted()) {
            ErrorHandler.handleError(owner.activity, task.getError(), null);
        } else {
            owner.page++;
            owner.appendItems(task.getResult());
            // Checked after appending, so a final short page is still shown before paging stops.
            if (task.getResult().size() < 12) owner.reachedEnd = true;
        }
        return null;
    }
}
