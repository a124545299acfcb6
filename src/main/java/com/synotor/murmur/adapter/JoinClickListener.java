/*
 * Joins a group from a row's Join button: it shows progress with the joining_group text, sends the
 * join request for the current user, and hands the result to JoinResultContinuation.
 */
package com.synotor.murmur.adapter;

import android.view.View;

import com.parse.ParseObject;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;

class JoinClickListener implements View.OnClickListener {
    final GroupListAdapter adapter;
    final ParseObject group;
    JoinClickListener(GroupListAdapter adapter, ParseObject group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showProgress(null, R.string.joining_group);

        AccountUtils.joinGroup(adapter.activity, adapter.activity.currentUser, group).continueWith(new JoinResultContinuation(this));
    }
}
