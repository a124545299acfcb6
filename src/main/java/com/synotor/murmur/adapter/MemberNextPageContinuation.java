/*
 * Handles a further page of group members by appending it and rebuilding every row. Errors go to
 * ErrorHandler.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseUser;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

class MemberNextPageContinuation implements bolts.Continuation<ArrayList<ParseUser>, Object> {

    final GroupMemberAdapter adapter;

    MemberNextPageContinuation(GroupMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object then(bolts.Task<ArrayList<ParseUser>> task) {
        if (task.isFaulted()) {
            ErrorHandler.handleError(adapter.activity, task.getError(), null);
        } else {
            adapter.members.addAll(task.getResult());
            adapter.rebuildRows();

            adapter.pageIndex++;
            adapter.loadingMore = false;
            // Fewer than 12 results end paging: 12 members plus a page of 5 gives 17 members and
            // sets endReached.
            if (task.getResult().size() < 12) {
                adapter.endReached = true;
            }
        }
        return null;
    }
}
