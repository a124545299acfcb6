/*
 * Opens the bound post's options by calling showPostOptions on its detail adapter.
 */
package com.synotor.murmur.adapter;

import android.view.View;

class OptionsClickListener implements View.OnClickListener {
	final PostViewHolder holder;

	OptionsClickListener(PostViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		holder.adapter.showPostOptions();
	}

}
