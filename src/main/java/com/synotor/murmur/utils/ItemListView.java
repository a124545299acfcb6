package com.synotor.murmur.utils;

import com.parse.ParseObject;

/**
 * Methods a list screen exposes to its presenter.
 */
public interface ItemListView {

    void setLoading(boolean val);
    ParseObject getItem();
    int getPosition();
    void showEmpty();
    void hideEmpty();
    void refresh();
    void clear();
    boolean isEmpty();
}
