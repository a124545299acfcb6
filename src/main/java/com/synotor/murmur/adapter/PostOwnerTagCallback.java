/*
 * Receives the pinned tag for the default list and rebuilds the rows so it appears right after the
 * label. It keeps no load time, so any successful reply is applied, and it leaves loading as it
 * is.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import bolts.Continuation;
import bolts.Task;

class PostOwnerTagCallback implements Continuation<ParseObject, Object> {
    final PostTagAdapter owner;

    PostOwnerTagCallback(PostTagAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Object then(Task<ParseObject> task) {
        if (task.isFaulted()) {
            ErrorHandler.handleError(owner.activity, task.getError(), null);
        } else {
            owner.pinnedTag = task.getResult();
            owner.rebuildItems();
        }
        return null;
    }
}
