/*
 * Handles the reply to the first page of a tag search. A stale reply is dropped; otherwise loading
 * is cleared and an error goes to ErrorHandler. A success replaces all rows, advances page and
 * marks the end when fewer than 12 tags came back.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;
import java.util.Date;

import bolts.Continuation;
import bolts.Task;

class HotTagSearchCallback implements Continuation<ArrayList<ParseObject>, Object> {
    final HotTagAdapter owner;
    final Date loadTime;

    HotTagSearchCallback(HotTagAdapter owner) {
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
            owner.page++;
            owner.setItems(task.getResult());
            if (task.getResult().size() < 12) owner.reachedEnd = true;
        }
        return null;
    }
}
