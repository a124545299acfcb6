/*
 * Handles the first page of a tag search. A stale reply is dropped; otherwise loading is cleared
 * and an error goes to ErrorHandler. A success replaces searchTags, advances page from 0 to 1 and
 * rebuilds the rows.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;
import java.util.Date;

import bolts.Continuation;
import bolts.Task;

class PostTagSearchCallback implements Continuation<ArrayList<ParseObject>, Object> {
    final PostTagAdapter owner;
    final Date loadTime;

    PostTagSearchCallback(PostTagAdapter owner) {
        this.owner = owner;
        this.loadTime = owner.lastLoadTime;
    }

    @Override
    public Object then(Task<ArrayList<ParseObject>> task) {
        // A reply to a load that a later query or reload replaced is dropped.
        if (owner.lastLoadTime != loadTime) return null;
        owner.loading = false;
        if (task.isFaulted()) {
            ErrorHandler.handleError(owner.activity, task.getError(), null);
        } else {
            owner.searchTags.clear();
            owner.searchTags.addAll(task.getResult());
            owner.page++;
            owner.rebuildItems();
            // Set after rebuilding, so a page of, say, 5 tags is still shown and no further page
            // is requested.
            if (task.getResult().size() < 12) owner.reachedEnd = true;
        }
        return null;
    }
}
