package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

/**
 * Appends one page after the existing rows; the loading flag is cleared first, whatever the
 * outcome.
 */
class MessageNextPageContinuation implements a.j<ArrayList<ParseObject>, Object> {

    final MessageListAdapter adapter;

    MessageNextPageContinuation(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object then(a.k<ArrayList<ParseObject>> task) {
        adapter.loadingMore = false;
        if (task.d()) {
            ErrorHandler.handleError(adapter.activity, task.f(), null);
        } else {
            adapter.appendMessages(task.e());
            adapter.pageIndex++;
            if (task.e().size() < adapter.pageSize) {
                adapter.endReached = true;
            }
        }
        return null;
    }
}
