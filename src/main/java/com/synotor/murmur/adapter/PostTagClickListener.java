/*
 * Reports the clicked tag's text to the adapter's PostTagSelectListener, together with whether a
 * search was active and its text.
 */
package com.synotor.murmur.adapter;

import android.view.View;

class PostTagClickListener implements View.OnClickListener {
    final PostTagItem item;

    PostTagClickListener(PostTagItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.adapter.listener.onTagSelected(
                item.tag.getString("tag"),
                item.adapter.hasQuery(),
                item.adapter.query);
    }
}
