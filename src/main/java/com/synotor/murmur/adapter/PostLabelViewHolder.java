/*
 * Holds the label image of an inflated post_tag_label row; PostTagItem's bind leaves this view
 * type untouched, so its content comes from the layout alone.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.synotor.murmur.R;

public class PostLabelViewHolder extends RecyclerView.ViewHolder {
    final PostTagAdapter adapter;
    public ImageView label;

    public PostLabelViewHolder(PostTagAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        label = (ImageView)itemView.findViewById(R.id.label);
    }
}
