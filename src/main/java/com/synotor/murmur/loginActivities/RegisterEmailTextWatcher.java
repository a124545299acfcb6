/*
 * Keeps RegisterFragment's email field equal to the input's full text after every edit, including
 * an edit that empties it, so the fragment needs no view lookup to read it.
 */
package com.synotor.murmur.loginActivities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the email input into the register fragment.
 */
class RegisterEmailTextWatcher implements TextWatcher {
	final RegisterFragment fragment;

	RegisterEmailTextWatcher(RegisterFragment fragment) {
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
		fragment.email = s.toString();
	}
}
