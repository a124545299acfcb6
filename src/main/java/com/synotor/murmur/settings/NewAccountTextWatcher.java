/*
 * Copies the new account input into ChangeAccountFragment after every edit, then has the fragment
 * recompute its submit button.
 */
package com.synotor.murmur.settings;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the new account input and updates the submit button.
 */
class NewAccountTextWatcher implements TextWatcher {
	final ChangeAccountFragment fragment;

	NewAccountTextWatcher(ChangeAccountFragment fragment) {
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
		// Set first so the submit check uses the text just entered.
		fragment.account = s.toString();
		fragment.updateSubmitState();
	}
}
