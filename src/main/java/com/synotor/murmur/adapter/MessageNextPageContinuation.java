package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

/**
 * Appends one page after the existing rows; the loading flag is cleared first, whatever the
 * outcome.
 */
class MessageNextPageContinuation implements bolts.Continuation<ArrayList<ParseObject>, Object> {

    final MessageListAdapter adapter;

    MessageNextPageContinuation(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object then(bolts.Task<ArrayList<ParseObject>> task) {
        adapter.loadingMore = false;
        if (task.isFaulted()) {
            ErrorHandler.handleError(adapter.activity, task.getError(), null);
        } else {
            adapter.appendMessages(task.getResult());
            adapter.pageIndex++;
            if (task.getResult().size() < adapter.pageSize) {
                adapter.endReached = true;
            }
        }
        return null;
    }
}
