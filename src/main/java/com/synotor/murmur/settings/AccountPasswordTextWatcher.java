/*
 * Copies the password input into ChangeAccountFragment after every edit and then has the fragment
 * recompute its submit button.
 */
package com.synotor.murmur.settings;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the password input and updates the submit button.
 */
class AccountPasswordTextWatcher implements TextWatcher {
	final ChangeAccountFragment fragment;

	AccountPasswordTextWatcher(ChangeAccountFragment fragment) {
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
		// The field is set first so updateSubmitState sees the new text, not the one from before
		// this edit.
		fragment.password = s.toString();
		fragment.updateSubmitState();
	}
}
