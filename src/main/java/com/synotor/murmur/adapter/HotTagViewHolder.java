/*
 * Holds the row container and the two text views of an inflated hot_tag_item layout, looked up
 * once so binding does not search the view tree again.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synotor.murmur.R;

public class HotTagViewHolder extends RecyclerView.ViewHolder {
    final HotTagAdapter adapter;
    public RelativeLayout container;
    public TextView tagText;
    public TextView countText;

    public HotTagViewHolder(HotTagAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // These casts require the views with these ids to be a RelativeLayout and TextViews.
        container = (RelativeLayout)itemView.findViewById(R.id.itemView);
        tagText = (TextView)itemView.findViewById(R.id.tag);
        countText = (TextView)itemView.findViewById(R.id.count);
    }
}
