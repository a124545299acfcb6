/*
 * Passes the search field's full text to HotTagFragment's tag adapter as its query after every
 * edit, an emptied field included.
 */
package com.synotor.murmur.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the hot tags for the typed text.
 */
class TagSearchWatcher implements TextWatcher {

    final HotTagFragment fragment;

    TagSearchWatcher(HotTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The adapter is looked up on each call, so it must be set before the first edit.
        fragment.tagAdapter.setQuery(s.toString());
    }
}
