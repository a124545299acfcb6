/*
 * Receives the related tags for the default list. A stale reply is dropped; otherwise loading is
 * cleared and an error goes to ErrorHandler. A success replaces relatedTags and rebuilds the rows.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;
import java.util.Date;

import bolts.Continuation;
import bolts.Task;

class PostRelatedTagCallback implements Continuation<ArrayList<ParseObject>, Object> {
    final PostTagAdapter owner;
    final Date loadTime;

    PostRelatedTagCallback(PostTagAdapter owner) {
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
            // Cleared first so that each reload's tags replace the previous ones instead of piling
            // onto them.
            owner.relatedTags.clear();
            owner.relatedTags.addAll(task.getResult());
            owner.rebuildItems();
        }
        return null;
    }
}
