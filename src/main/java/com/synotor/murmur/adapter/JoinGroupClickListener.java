/*
 * On click, shows a joining-group progress indicator and asks AccountUtils to join the item's
 * group; JoinGroupContinuation hides the progress when the request completes.
 */
package com.synotor.murmur.adapter;

import android.view.View;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;

class JoinGroupClickListener implements View.OnClickListener {

    final GroupChildItem owner;

    JoinGroupClickListener(GroupChildItem item) {
        this.owner = item;
    }

    @Override
    public void onClick(View view) {
        owner.adapter.activity.showProgress(null, R.string.joining_group);
        AccountUtils.joinGroup(owner.adapter.activity, owner.adapter.activity.currentUser,
                owner.group).continueWith(new JoinGroupContinuation(this));
    }
}
