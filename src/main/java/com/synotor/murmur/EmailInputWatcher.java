package com.synotor.murmur;

import android.text.Editable;
import android.text.TextWatcher;

import bolts.Capture;

/**
 * Keeps the re-auth dialog's email holder equal to the input's text.
 */
class EmailInputWatcher implements TextWatcher {
	final Capture<String> holder;

	EmailInputWatcher(Capture<String> holder) {
		this.holder = holder;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		holder.set(s.toString());
	}
}
