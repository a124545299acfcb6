/*
 * Copies the new password input into ChangePasswordFragment after every edit, then has the
 * fragment recompute its submit button.
 */
package com.synotor.murmur.settings;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the new password input and updates the submit button.
 */
class NewPasswordTextWatcher implements TextWatcher {
	final ChangePasswordFragment fragment;

	NewPasswordTextWatcher(ChangePasswordFragment fragment) {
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
		// Set before the update call so the button reflects this keystroke, not the previous one.
		fragment.newPassword = s.toString();
		fragment.updateSubmitState();
	}
}
