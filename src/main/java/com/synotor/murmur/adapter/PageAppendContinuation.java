package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

/**
 * Appends a further page and advances the page index; a page shorter than 12 marks the loader as
 * exhausted.
 */
class PageAppendContinuation implements a.j<ArrayList<ParseObject>, Object> {

    final PageLoader loader;

    PageAppendContinuation(PageLoader loader) {
        this.loader = loader;
    }

    @Override
    public Object then(a.k<ArrayList<ParseObject>> task) {
        if (task.d()) {
            ErrorHandler.handleError(loader.activity, task.f(), null);
        } else {
            loader.appendItems(task.e());
            loader.pageIndex++;
            loader.adapter.notifyDataSetChanged();
            if (task.e().size() < 12) {
                loader.exhausted = true;
            }
        }
        return null;
    }
}
