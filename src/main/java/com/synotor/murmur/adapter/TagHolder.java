/*
 * Caches the views of one tag row, viewType 2 in TagListAdapter; TagItem.bind writes the name with
 * a "#" in front and puts the click listener on container.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synotor.murmur.R;

public class TagHolder extends RecyclerView.ViewHolder {
    final TagListAdapter owner;
    public RelativeLayout container;
    public TextView tagText;

    public TagHolder(TagListAdapter owner, View itemView) {
        super(itemView);

        this.owner = owner;

        container = (RelativeLayout) itemView.findViewById(R.id.itemView);
        tagText = (TextView) itemView.findViewById(R.id.tag);

    }
}
