/*
 * Handles the reply to the first page of the default hot list: a stale reply is dropped, a failure
 * is reported, and a success replaces every row and advances page.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;
import java.util.Date;

import bolts.Continuation;
import bolts.Task;

class HotTagDefaultCallback implements Continuation<ArrayList<ParseObject>, Object> {
    final HotTagAdapter owner;
    final Date loadTime;

    HotTagDefaultCallback(HotTagAdapter owner) {
        this.owner = owner;
        // Captured at construction, so this callback must be created after reload sets
        // lastLoadTime.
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
            owner.page++;
            owner.setItems(task.getResult());
            // A short page, for example 7 of 12, means there is nothing more to fetch.
            if (task.getResult().size() < 12) owner.reachedEnd = true;
        }
        return null;
    }
}
