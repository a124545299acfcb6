package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

/**
 * Replaces the loader's items with the first page and advances the page index; fewer than 12
 * results means there are no more pages.
 */
class PageLoadContinuation implements a.j<ArrayList<ParseObject>, Object> {

    final PageLoader loader;

    PageLoadContinuation(PageLoader loader) {
        this.loader = loader;
    }

    @Override
    public Object then(a.k<ArrayList<ParseObject>> task) {
        if (task.d()) {
            ErrorHandler.handleError(loader.activity, task.f(), null);
        } else {
            loader.replaceItems(task.e());
            loader.pageIndex++;
            loader.adapter.notifyDataSetChanged();
            if (task.e().size() < 12) {
                loader.exhausted = true;
            }
        }
        return null;
    }
}
