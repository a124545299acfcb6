/*
 * Keeps PostFragment's nickname field equal to the input's text after every edit, so code reading
 * the field gets what is typed without querying the view.
 */
package com.synotor.murmur.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the nickname text into the fragment.
 */
class NicknameWatcher implements TextWatcher {

    final PostFragment fragment;

    NicknameWatcher(PostFragment fragment) {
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
        fragment.nickname = s.toString();
    }
}
