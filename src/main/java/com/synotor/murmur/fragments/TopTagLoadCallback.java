/*
 * Completes the top-tag query for HotTagFragment. On failure it passes the error to ErrorHandler
 * with the fragment's activity. On success it stores the ParseObject in the fragment, shows the
 * prefix followed by its "tag" string, and shows its "count" in parentheses. The continuation
 * itself produces no value.
 */
package com.synotor.murmur.fragments;

import bolts.Continuation;
import bolts.Task;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

class TopTagLoadCallback implements Continuation<ParseObject, Object> {
    final HotTagFragment fragment;

    TopTagLoadCallback(HotTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object then(Task<ParseObject> task) {
        if (task.isFaulted()) {
            // Error
            ErrorHandler.handleError(this.fragment.activity, task.getError(), null);
        } else {
            // Stored so that TopTagClickListener can open this tag from now on.
            this.fragment.topTagObject = task.getResult();
            this.fragment.topTag.setText(this.fragment.topTagPrefix + this.fragment.topTagObject.getString("tag"));
            this.fragment.topTagCount.setText("(" + this.fragment.topTagObject.getInt("count") + ")");
        }
        return null;
    }
}
