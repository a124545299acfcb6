/*
 * Completes a next-page request of a PageLoader: items are appended, pageIndex advances and the
 * shared adapter is notified. Fewer than 12 results mark the loader exhausted.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

class PageAppendContinuation implements bolts.Continuation<ArrayList<ParseObject>, Object> {

    final PageLoader loader;

    PageAppendContinuation(PageLoader loader) {
        this.loader = loader;
    }

    @Override
    public Object then(bolts.Task<ArrayList<ParseObject>> task) {
        // Cleared before the outcome is checked, so a failure does not stop later requests.
        loader.loadingInProgress = false;
        if (task.isFaulted()) {
            ErrorHandler.handleError(loader.activity, task.getError(), null);
        } else {
            loader.appendItems(task.getResult());
            loader.pageIndex++;
            loader.adapter.notifyDataSetChanged();
            if (task.getResult().size() < 12) {
                loader.exhausted = true;
            }
        }
        return null;
    }
}
