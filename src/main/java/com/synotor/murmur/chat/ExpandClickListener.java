/*
 * Forwards each click on the chat's expand button to ChatFragment.toggleExpanded, so successive
 * clicks show and hide the post content.
 */
package com.synotor.murmur.chat;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {

	final ChatFragment fragment;

	ExpandClickListener(ChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.toggleExpanded();
	}

}
