package com.synotor.murmur.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the comment input into the draft of the post it is bound to.
 */
class DraftTextWatcher implements TextWatcher {

    final PostItem postItem;

    DraftTextWatcher(PostItem postItem) {
        this.postItem = postItem;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit overwrites the whole draft with the current text, so clearing the input leaves
        // an empty draft.
        postItem.draft = s.toString();
    }
}
