/*
 * Reports a tapped avatar to the grid adapter's listener, passing the grid's category and the
 * avatar name captured when the cell was bound.
 */
package com.synotor.murmur.adapter;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
	final AvatarGridAdapter adapter;
	final String avatar;
	
	AvatarClickListener(AvatarGridAdapter adapter, String avatar) {
		this.adapter = adapter;
		this.avatar = avatar;
	}
	
	@Override
	public void onClick(View _view) {
		adapter.listener.onAvatarPicked(adapter.category, this.avatar);
	}
}
