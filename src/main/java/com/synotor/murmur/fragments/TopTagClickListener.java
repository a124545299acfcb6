/*
 * Opens the HashtagFragment for the top tag when the top-tag row is tapped, using the "tag" string
 * of the fragment's topTagObject; taps made before the top-tag query succeeds are ignored because
 * that object is still null.
 */
package com.synotor.murmur.fragments;

import android.view.View;

import com.synotor.murmur.hashtag.HashtagFragment;

class TopTagClickListener implements View.OnClickListener {
    final HotTagFragment fragment;

    TopTagClickListener(HotTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.topTagObject != null) {
            HashtagFragment hashtagFragment = HashtagFragment.newInstance(this.fragment.topTagObject.getString("tag"));
            this.fragment.activity.showFragment(hashtagFragment);
        }
    }
}
