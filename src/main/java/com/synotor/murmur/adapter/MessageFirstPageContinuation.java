/*
 * Handles the first page of the message list: the items are replaced, pageIndex advances, and a
 * short page ends paging.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

class MessageFirstPageContinuation implements bolts.Continuation<ArrayList<ParseObject>, Object> {

    final MessageListAdapter adapter;

    MessageFirstPageContinuation(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object then(bolts.Task<ArrayList<ParseObject>> task) {
        // Cleared before the outcome is checked, so a failed load does not block later loads.
        adapter.loadingMore = false;
        if (task.isFaulted()) {
            ErrorHandler.handleError(adapter.activity, task.getError(), null);
        } else {
            adapter.setMessages(task.getResult());
            adapter.pageIndex++;
            if (task.getResult().size() < adapter.pageSize) {
                adapter.endReached = true;
            }
        }
        return null;
    }
}
