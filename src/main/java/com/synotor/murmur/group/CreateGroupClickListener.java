/*
 * Handles clicks on the create-group button. The name and description are checked first, and a
 * toast is shown for the first one that is empty. Otherwise the member object ids are collected,
 * progress is shown, and AccountUtils.createGroup starts, with CreateGroupCallback handling the
 * outcome.
 */
package com.synotor.murmur.group;

import android.view.View;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;
import com.synotor.murmur.usercache.UserRecord;

import java.util.ArrayList;

class CreateGroupClickListener implements android.view.View.OnClickListener {
    final CreateGroupFragment owner;

    CreateGroupClickListener(CreateGroupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (AccountUtils.isEmpty(owner.name)) {
            AccountUtils.showToast(owner.activity, R.string.name_empty);
        } else if (AccountUtils.isEmpty(owner.description)) {
            AccountUtils.showToast(owner.activity, R.string.description_empty);
        } else {
            ArrayList<String> mIds = new ArrayList<String>();
            // Only object ids are sent, in the same order as owner.members.
            for (UserRecord member : owner.members) {
                mIds.add(member.objectId);
            }
            // CreateGroupCallback hides this progress indicator on both success and failure.
            owner.activity.showProgress(null, R.string.creating_group);
            AccountUtils.createGroup(owner.activity, owner.activity.currentUser, mIds, owner.name, owner.description).continueWith(new CreateGroupCallback(this));
        }
    }
}
