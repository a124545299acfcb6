/*
 * Opens the hashtag screen for the clicked row, passing the tag object's "tag" string to
 * HashtagFragment and showing it through the adapter's activity.
 */
package com.synotor.murmur.adapter;

import android.view.View;

import com.synotor.murmur.hashtag.HashtagFragment;

class HotTagClickListener implements View.OnClickListener {
    final HotTagItem item;

    HotTagClickListener(HotTagItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        HashtagFragment hashtagFragment = HashtagFragment.newInstance( item.tag.getString("tag"));
        item.adapter.activity.showFragment(hashtagFragment);
    }
}
