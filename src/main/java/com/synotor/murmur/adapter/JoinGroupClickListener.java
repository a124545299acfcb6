package com.synotor.murmur.adapter;

import android.view.View;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;

class JoinGroupClickListener implements View.OnClickListener {

    final GroupItem owner;

    JoinGroupClickListener(GroupItem item) {
        this.owner = item;
    }

    @Override
    public void onClick(View view) {
        owner.owner.activity.showProgress(null, R.string.joining_group);
        AccountUtils.joinGroup(owner.owner.activity, owner.owner.activity.currentUser,
                owner.group).a(new JoinGroupContinuation(this));
    }
}
