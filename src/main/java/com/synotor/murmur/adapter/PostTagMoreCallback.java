/*
 * Handles a later page of search results requested by loadMore: a current success appends to
 * searchTags, advances page and rebuilds every row, so the label plus all pages so far are shown.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;
import java.util.Date;

import bolts.Continuation;
import bolts.Task;

class PostTagMoreCallback implements Continuation<ArrayList<ParseObject>, Object> {
    final PostTagAdapter owner;
    final Date loadTime;

    PostTagMoreCallback(PostTagAdapter owner) {
        this.owner = owner;
        this.loadTime = owner.lastLoadTime;
    }

    @Override
    public Object then(Task<ArrayList<ParseObject>> task) {
        // A reply to a load that a later query or reload replaced is dropped.
        if (owner.lastLoadTime != loadTime) return null;
        // Cleared even on failure, letting a later bind retry the same page.
        owner.loading = false;
        if (task.isFaulted()) {
            ErrorHandler.handleError(owner.activity, task.getError(), null);
        } else {
            owner.searchTags.addAll(task.getResult());
            owner.page++;
            owner.rebuildItems();
            if (task.getResult().size() < 12) owner.reachedEnd = true;
        }
        return null;
    }
}
