/*
 * Copies the repeated new password into ChangePasswordFragment after every edit, then asks the
 * fragment to recompute its submit button.
 */
package com.synotor.murmur.settings;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the repeated new password and updates the submit button.
 */
class ConfirmPasswordTextWatcher implements TextWatcher {
	final ChangePasswordFragment fragment;

	ConfirmPasswordTextWatcher(ChangePasswordFragment fragment) {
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
		// Stored before the update call, so the check works on the text just typed.
		fragment.confirmPassword = s.toString();
		fragment.updateSubmitState();
	}
}
