/*
 * Keeps LoginFragment's email field equal to the input's full text after every edit, so the login
 * code can read the typed address from the field rather than from the view.
 */
package com.synotor.murmur.loginActivities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the email input into the login fragment.
 */
class LoginEmailTextWatcher implements TextWatcher {
	final LoginFragment fragment;

	LoginEmailTextWatcher(LoginFragment fragment) {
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
