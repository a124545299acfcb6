/*
 * The callback that CommentOptionFragment hands to AccountUtils.whenLaidOut. It jumps the pager to
 * page 1, the open entry, without animation, then clears the pending flag.
 */
package com.synotor.murmur.postoption;

import com.synotor.murmur.LayoutCallback;

class CommentPageListener implements LayoutCallback {

	final CommentOptionFragment fragment;

	CommentPageListener(CommentOptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReady() {
		fragment.pager.setCurrentItem(1, false);
		fragment.commentAllowed = false;
	}

}
