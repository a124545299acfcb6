package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

import bolts.Continuation;
import bolts.Task;

/**
 * Replaces the related tags. It also clears loading, although related tags are never paged.
 */
class PostRelatedTagCallback implements Continuation<ArrayList<ParseObject>, Object> {
    final PostTagAdapter owner;

    PostRelatedTagCallback(PostTagAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Object then(Task<ArrayList<ParseObject>> task) {
        owner.loading = false;
        if (task.isFaulted()) {
            ErrorHandler.handleError(owner.activity, task.getError(), null);
        } else {
            owner.relatedTags.clear();
            // Related results fully replace the previous set and are not accumulated.
            owner.relatedTags.addAll(task.getResult());
            owner.rebuildItems();
        }
        return null;
    }
}
