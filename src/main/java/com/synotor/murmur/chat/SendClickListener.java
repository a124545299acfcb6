/*
 * Handles the chat send button by reading the fragment's package-visible messageText, adapter and
 * messageInput.
 */
package com.synotor.murmur.chat;

import android.view.View;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;

class SendClickListener implements View.OnClickListener {

	final ChatFragment fragment;

	SendClickListener(ChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		// Text that AccountUtils.isEmpty rejects only shows a toast. Other text goes to the
		// adapter, and the input is then cleared, which also resets messageText through the
		// fragment's TextWatcher.
		if (AccountUtils.isEmpty(fragment.messageText)) {
			AccountUtils.showToast(fragment.activity, R.string.message_empty);
		} else {
			fragment.adapter.sendMessage(fragment.messageText);
			fragment.messageInput.setText("");
		}
	}

}
