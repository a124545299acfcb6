/*
 * Holds the arrow image of a separator row, viewType 1 in TagListAdapter; TagItem.bind sets
 * nothing for that type, so the row shows as inflated.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.synotor.murmur.R;

public class NextIndicatorHolder extends RecyclerView.ViewHolder {
    final TagListAdapter owner;
    public ImageView nextIndicator;

    public NextIndicatorHolder(TagListAdapter owner, View itemView) {
        super(itemView);

        this.owner = owner;

        nextIndicator = (ImageView) itemView.findViewById(R.id.next);

    }
}
