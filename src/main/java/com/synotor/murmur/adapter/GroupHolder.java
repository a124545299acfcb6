/*
 * Caches the views of one group_list_child row for GroupListAdapter. container takes the row
 * click, name and count show the group, and option is the join button that bindGroup shows or
 * hides.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synotor.murmur.R;

public class GroupHolder extends RecyclerView.ViewHolder {
    final GroupListAdapter adapter;
    public RelativeLayout container;
    public TextView name;
    public TextView count;
    public TextView option;

    public GroupHolder(GroupListAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        // The cast requires the layout's itemView to be a RelativeLayout.
        container = (RelativeLayout) itemView.findViewById(R.id.itemView);
        name = (TextView) itemView.findViewById(R.id.name);
        count = (TextView) itemView.findViewById(R.id.count);
        option = (TextView) itemView.findViewById(R.id.option);

    }
}
