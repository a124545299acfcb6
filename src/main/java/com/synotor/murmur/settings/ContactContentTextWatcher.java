/*
 * Keeps ContactUsFragment's content field equal to the request input's full text after every edit;
 * an emptied input stores an empty string, so the field never holds stale text.
 */
package com.synotor.murmur.settings;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the request text into the contact fragment.
 */
class ContactContentTextWatcher implements TextWatcher {
	final ContactUsFragment fragment;

	ContactContentTextWatcher(ContactUsFragment fragment) {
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
		fragment.content = s.toString();
	}
}
