package com.synotor.murmur.adapter;

import com.parse.ParseUser;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

/**
 * Adds the next page of members to the existing ones; if the request fails, loadingMore stays true
 * and no further pages are requested.
 */
class MemberNextPageContinuation implements a.j<ArrayList<ParseUser>, Object> {

    final GroupMemberAdapter adapter;

    MemberNextPageContinuation(GroupMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object then(a.k<ArrayList<ParseUser>> task) {
        if (task.d()) {
            ErrorHandler.handleError(adapter.activity, task.f(), null);
        } else {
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
