/*
 * Holds the clickable container and tag text view of an inflated tag_item row, found once when the
 * holder is created so each bind can set them directly.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synotor.murmur.R;

public class PostTagViewHolder extends RecyclerView.ViewHolder {
    final PostTagAdapter adapter;
    public RelativeLayout container;
    public TextView tagText;

    public PostTagViewHolder(PostTagAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        container = (RelativeLayout)itemView.findViewById(R.id.itemView);
        tagText = (TextView)itemView.findViewById(R.id.tag);
    }
}
