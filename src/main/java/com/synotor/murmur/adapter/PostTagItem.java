/*
 * Describes one picker row: type 1 for the label and type 2 for a tag, each with a counted id.
 * bind fills only type 2 rows, writing "#" plus the tag text and setting a fresh click listener;
 * label rows stay as inflated.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;

import com.parse.ParseObject;

public class PostTagItem {
    public final int type;
    public final long id;
    /**
     * Static, so ids are unique across adapter instances too.
     */
    private static long lastId;
    public ParseObject tag;
    final PostTagAdapter adapter;

    public PostTagItem(PostTagAdapter adapter, int type) {
        this.adapter = adapter;
        this.type = type;
        // Ids count up, so no two items share one.
        id = ++lastId;
    }

    public void bind(RecyclerView.ViewHolder holder) {
        switch (type) {
            case 2:
                PostTagViewHolder h = (PostTagViewHolder) holder;
                h.tagText.setText("#" + tag.getString("tag"));
                h.container.setOnClickListener(new PostTagClickListener(this));
                break;
            default:
                break;
        }
    }
}
