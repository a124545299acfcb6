/*
 * On click, asks AccountUtils to remove the current user from the option row's group;
 * LeaveGroupContinuation handles the result.
 */
package com.synotor.murmur.adapter;

import android.view.View;

import com.synotor.murmur.AccountUtils;

class LeaveGroupClickListener implements View.OnClickListener {

    final GroupMemberItem item;

    LeaveGroupClickListener(GroupMemberItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        AccountUtils.leaveGroup(item.owner.activity, item.owner.activity.currentUser,
                item.owner.group).continueWith(new LeaveGroupContinuation(this));
    }
}
