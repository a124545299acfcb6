/*
 * The callback that VisibilityOptionFragment gives to AccountUtils.whenLaidOut. It jumps the pager
 * to page 3, the "all" entry, without animation, and then clears visibilityAllowed.
 */
package com.synotor.murmur.postoption;

import com.synotor.murmur.LayoutCallback;

class VisibilityPageListener implements LayoutCallback {

	final VisibilityOptionFragment fragment;

	VisibilityPageListener(VisibilityOptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReady() {
		fragment.pager.setCurrentItem(3, false);
		fragment.visibilityAllowed = false;
	}

}
