/*
 * Completes a PageLoader reload: on success the loader's items are replaced by the result,
 * pageIndex advances and the shared adapter is notified.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

class PageLoadContinuation implements bolts.Continuation<ArrayList<ParseObject>, Object> {

    final PageLoader loader;

    PageLoadContinuation(PageLoader loader) {
        this.loader = loader;
    }

    @Override
    public Object then(bolts.Task<ArrayList<ParseObject>> task) {
        if (task.isFaulted()) {
            ErrorHandler.handleError(loader.activity, task.getError(), null);
        } else {
            loader.replaceItems(task.getResult());
            loader.pageIndex++;
            loader.adapter.notifyDataSetChanged();
            // A page of fewer than 12 groups, such as 5, marks the loader exhausted.
            if (task.getResult().size() < 12) {
                loader.exhausted = true;
            }
        }
        return null;
    }
}
