package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

/**
 * Clears the loading flag even on error, so scrolling can retry; on success it replaces rows, and
 * a page shorter than pageSize ends paging.
 */
class MessageFirstPageContinuation implements a.j<ArrayList<ParseObject>, Object> {

    final MessageListAdapter adapter;

    MessageFirstPageContinuation(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object then(a.k<ArrayList<ParseObject>> task) {
        adapter.loadingMore = false;
        if (task.d()) {
            ErrorHandler.handleError(adapter.activity, task.f(), null);
        } else {
            adapter.setMessages(task.e());
            adapter.pageIndex++;
            if (task.e().size() < adapter.pageSize) {
                adapter.endReached = true;
            }
        }
        return null;
    }
}
