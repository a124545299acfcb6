/*
 * Connects the avatar preview's close button to AvatarOptionFragment.hideSelectedAvatar.
 */
package com.synotor.murmur.postoption;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final AvatarOptionFragment fragment;

	CloseClickListener(AvatarOptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hideSelectedAvatar();
	}

}
