/*
 * Looks up the layout, name, count and option views of one group list row once, for its
 * GroupExpandableAdapter. Unlike the other holders, it does not extend RecyclerView.ViewHolder.
 */
package com.synotor.murmur.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synotor.murmur.R;

class ItemViewHolder {

    public RelativeLayout itemView;
    public TextView nameView;
    public TextView countView;
    public TextView optionView;
    final GroupExpandableAdapter owner;

    public ItemViewHolder(GroupExpandableAdapter owner, View view) {
        this.owner = owner;

        itemView = (RelativeLayout) view.findViewById(R.id.itemView);
        nameView = (TextView) view.findViewById(R.id.name);
        countView = (TextView) view.findViewById(R.id.count);
        optionView = (TextView) view.findViewById(R.id.option);
    }
}
