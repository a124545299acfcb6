package com.synotor.murmur.fragments;

import a.j;
import a.k;
import a.y;

/**
 * Last step of submission: hides progress and settles the caller's task with the error or with
 * null.
 */
class NicknameCheckContinuation implements j<Void, Void> {
    final PostFragment fragment;
    final y taskSource;

    NicknameCheckContinuation(PostFragment fragment,
                                     y taskSource) {
        this.fragment = fragment;
        this.taskSource = taskSource;
    }

    @Override
    public Void then(k<Void> task) {
        fragment.mainActivity.hideProgress();
        if (task.d()) {
            taskSource.b(task.f());
        } else {
            taskSource.b((Object) null);
        }
        return null;
    }
}
