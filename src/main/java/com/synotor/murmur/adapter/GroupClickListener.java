/*
 * Opens the GroupFragment of one group row through the activity. The group is fixed when bindGroup
 * creates the listener, one listener per bind, so a recycled row gets a fresh one.
 */
package com.synotor.murmur.adapter;

import android.view.View;

import com.parse.ParseObject;
import com.synotor.murmur.group.GroupFragment;

class GroupClickListener implements View.OnClickListener {
    final GroupListAdapter adapter;
    final ParseObject group;

    GroupClickListener(GroupListAdapter adapter, ParseObject group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        GroupFragment groupFragment = GroupFragment.newInstance(group);
        adapter.activity.showFragment(groupFragment);
    }
}
