/*
 * Keeps RegisterFragment's password field equal to the input's full text after every edit; an
 * emptied input stores an empty string rather than keeping the old value.
 */
package com.synotor.murmur.loginActivities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the password input into the register fragment.
 */
class RegisterPasswordTextWatcher implements TextWatcher {
	final RegisterFragment fragment;

	RegisterPasswordTextWatcher(RegisterFragment fragment) {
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
		fragment.password = s.toString();
	}
}
