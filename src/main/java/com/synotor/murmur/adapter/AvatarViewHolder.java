/*
 * Holds one avatar grid cell: the ImageView with id image, looked up once in the constructor, and
 * a reference to the owning grid adapter.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.synotor.murmur.R;

public class AvatarViewHolder extends RecyclerView.ViewHolder {
	final AvatarGridAdapter adapter;
	public ImageView avatarView;

	public AvatarViewHolder(AvatarGridAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		this.avatarView = (ImageView) view.findViewById(R.id.image);
	}
}
