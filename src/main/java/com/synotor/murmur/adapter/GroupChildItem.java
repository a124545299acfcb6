/*
 * One group row in the expandable group list. bind fills a recycled ItemViewHolder with the name,
 * the member count and click handling, and canAccept decides whether an accept button appears.
 */
package com.synotor.murmur.adapter;

import android.view.View;

import com.parse.ParseObject;
import com.synotor.murmur.R;

class GroupChildItem {
    final GroupExpandableAdapter adapter;
    ParseObject group;
    private boolean canAccept;

    public GroupChildItem(GroupExpandableAdapter adapter, ParseObject group, boolean canAccept) {
        this.adapter = adapter;
        this.group = group;
        this.canAccept = canAccept;
    }

    public void bind(ItemViewHolder holder) {
        // A new listener is made on each bind, since the holder may have shown another group
        // before.
        holder.itemView.setOnClickListener(new GroupChildClickListener(this));
        holder.nameView.setText(group.getString("name"));
        holder.countView.setText("(" + group.getNumber("memberNum") + ")");

        if (canAccept) {
            holder.optionView.setVisibility(View.VISIBLE);
            holder.optionView.setText(R.string.accept);
            holder.optionView.setOnClickListener(new JoinGroupClickListener(this));
        } else {
            // Visibility is set in both branches, so a recycled row that showed the button hides
            // it here.
            holder.optionView.setVisibility(View.GONE);
        }
    }

}
