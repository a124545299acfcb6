package com.synotor.murmur.fragments;

import bolts.Continuation;
import bolts.Task;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;

import java.util.ArrayList;

/**
 * Runs after the nickname check and starts the post save and the profile save together.
 */
class PostBuildContinuation implements Continuation<Boolean, Task<Void>> {
    final PostFragment fragment;

    PostBuildContinuation(PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Task<Void> then(Task<Boolean> task) {
        // Swaps the nickname-check progress message for the adding-post message.
        fragment.mainActivity.hideProgress();
        fragment.mainActivity.showProgress(null, R.string.adding_post);
        ArrayList addTaskItems = new ArrayList<>();
        addTaskItems.add(AccountUtils.addPost(fragment.mainActivity.currentUser,
                fragment.nickname, fragment.content, fragment.avatarUrl,
                fragment.avatarThumb, fragment.visibility,
                fragment.allowComments, fragment.tags, fragment.post));
        addTaskItems.add(AccountUtils.saveNicknameAndAvatar(fragment.mainActivity.currentUser,
                fragment.nickname, fragment.avatarUrl, fragment.avatarThumb));
        // The combined task finishes only when both saves do.
        return Task.whenAll(addTaskItems);
    }
}
