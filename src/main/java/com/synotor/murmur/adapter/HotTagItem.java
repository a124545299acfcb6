/*
 * Wraps one tag object as a list row with a process-wide counted id, and fills a HotTagViewHolder
 * with "#" plus the tag text and its count as formatted by AccountUtils.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;

import com.parse.ParseObject;
import com.synotor.murmur.AccountUtils;

public class HotTagItem {
    final HotTagAdapter adapter;
    public final long id;
    /**
     * Static, so the count is shared by every adapter instance.
     */
    private static long lastId;
    public ParseObject tag;

    public HotTagItem(HotTagAdapter adapter) {
        this.adapter = adapter;
        // Ids count up, so no two items share one.
        id = ++lastId;
    }

    public void bind(RecyclerView.ViewHolder holder) {
        HotTagViewHolder h = (HotTagViewHolder) holder;
        h.tagText.setText("#" + tag.getString("tag"));
        h.countText.setText("(" + AccountUtils.formatCount(tag.getInt("count")) + ")");
        // A fresh listener on each bind ties the recycled row to this item.
        h.container.setOnClickListener(new HotTagClickListener(this));
    }

}
