/*
 * Opens the GroupFragment of a child row's group through the activity. item.group is read at click
 * time, so the listener follows later changes to the item.
 */
package com.synotor.murmur.adapter;

import android.view.View;

import com.synotor.murmur.group.GroupFragment;

class GroupChildClickListener implements View.OnClickListener {
    final GroupChildItem item;

    GroupChildClickListener(GroupChildItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        GroupFragment groupFragment = GroupFragment.newInstance(item.group);
        item.adapter.activity.showFragment(groupFragment);

    }
}
