/*
 * Handles the first page of group members: it replaces the member list, rebuilds the rows and
 * advances paging. Errors go to ErrorHandler.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseUser;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

class MemberFirstPageContinuation implements bolts.Continuation<ArrayList<ParseUser>, Object> {

    final GroupMemberAdapter adapter;

    MemberFirstPageContinuation(GroupMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object then(bolts.Task<ArrayList<ParseUser>> task) {
        if (task.isFaulted()) {
            ErrorHandler.handleError(adapter.activity, task.getError(), null);
        } else {
            adapter.members.clear();
            adapter.members.addAll(task.getResult());
            adapter.rebuildRows();

            adapter.pageIndex++;
            adapter.loadingMore = false;
            // A page shorter than the 12 rows requested means there are no more members; for
            // example, 7 results set endReached.
            if (task.getResult().size() < 12) {
                adapter.endReached = true;
            }
        }
        return null;
    }
}
