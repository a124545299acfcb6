/*
 * Sends the search field's whole text to the explore fragment's adapter after every edit,
 * including an edit that empties it.
 */
package com.synotor.murmur.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the groups for the typed text.
 */
class GroupSearchWatcher implements TextWatcher {

    final GroupExploreFragment fragment;

    GroupSearchWatcher(GroupExploreFragment fragment) {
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
        // The adapter is read on each call, so it must exist before the first keystroke.
        fragment.adapter.search(s.toString());
    }
}
