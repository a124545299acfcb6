/*
 * Copies the repeat-password input into RegisterFragment's confirmPassword after every edit, so
 * the fragment holds both password entries as plain strings without reading the views.
 */
package com.synotor.murmur.loginActivities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the repeated password into the register fragment.
 */
class RegisterConfirmPasswordTextWatcher implements TextWatcher {
	final RegisterFragment fragment;

	RegisterConfirmPasswordTextWatcher(RegisterFragment fragment) {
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
		fragment.confirmPassword = s.toString();
	}
}
