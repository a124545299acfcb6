package com.synotor.murmur.fragments;

import a.j;
import a.k;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

class TopTagLoadCallback implements j<ParseObject, Object> {
    final HotTagFragment fragment;

    TopTagLoadCallback(HotTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object then(k<ParseObject> task) {
        if (task.d()) {
            // Error
            ErrorHandler.handleError(this.fragment.activity, task.f(), null);
        } else {
            this.fragment.topTagObject = task.e();
            this.fragment.topTag.setText(this.fragment.topTagPrefix + this.fragment.topTagObject.getString("tag"));
            this.fragment.topTagCount.setText("(" + this.fragment.topTagObject.getInt("count") + ")");
        }
        return null;
    }
}
