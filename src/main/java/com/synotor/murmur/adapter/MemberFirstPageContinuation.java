package com.synotor.murmur.adapter;

import com.parse.ParseUser;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

/**
 * Replaces the members with the first page, rebuilds the rows and clears the loading flag only on
 * success; a short page ends paging.
 */
class MemberFirstPageContinuation implements a.j<ArrayList<ParseUser>, Object> {

    final GroupMemberAdapter adapter;

    MemberFirstPageContinuation(GroupMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object then(a.k<ArrayList<ParseUser>> task) {
        if (task.d()) {
            ErrorHandler.handleError(adapter.activity, task.f(), null);
        } else {
            adapter.members.clear();
            adapter.members.addAll(task.e());
            adapter.rebuildRows();

            adapter.pageIndex++;
            adapter.loadingMore = false;
            if (task.e().size() < 12) {
                adapter.endReached = true;
            }
        }
        return null;
    }
}
