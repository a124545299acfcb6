/*
 * Copies the current-password input into ChangePasswordFragment after every edit and then has the
 * fragment recompute its submit button.
 */
package com.synotor.murmur.settings;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the current password input and updates the submit button.
 */
class CurrentPasswordTextWatcher implements TextWatcher {
	final ChangePasswordFragment fragment;

	CurrentPasswordTextWatcher(ChangePasswordFragment fragment) {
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
		// Assigned before updateSubmitState so the recomputation sees this edit; swapping the two
		// lines would leave the button one keystroke behind.
		fragment.currentPassword = s.toString();
		fragment.updateSubmitState();
	}
}
