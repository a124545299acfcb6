/*
 * Runs after the nickname check succeeds. It swaps the progress message, then starts two saves
 * together: the post with every draft field, and the user's nickname and avatar. It returns a task
 * that completes when both finish and is faulted if either fails.
 */
package com.synotor.murmur.fragments;

import bolts.Continuation;
import bolts.Task;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;

import java.util.ArrayList;

class SavePostContinuation implements Continuation<Boolean, Task<Void>> {
    final PostFragment fragment;

    SavePostContinuation(PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Task<Void> then(Task<Boolean> task) {
        fragment.mainActivity.hideProgress();
        fragment.mainActivity.showProgress(null, R.string.adding_post);
        ArrayList addTaskItems = new ArrayList<>();
        addTaskItems.add(AccountUtils.addPost(fragment.mainActivity.currentUser,
                fragment.nickname, fragment.content, fragment.avatarCategory,
                fragment.avatarMood, fragment.visibility,
                fragment.allowComments, fragment.tags, fragment.group));
        addTaskItems.add(AccountUtils.saveNicknameAndAvatar(fragment.mainActivity.currentUser,
                fragment.nickname, fragment.avatarCategory, fragment.avatarMood));
        return Task.whenAll(addTaskItems);
    }
}
