package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;

import com.parse.ParseObject;
import com.synotor.murmur.AccountUtils;

/**
 * One hot tag row. tag must be set before bind.
 */
public class HotTagItem {
    final HotTagAdapter adapter;
    public final long id;
    public ParseObject tag;

    public HotTagItem(HotTagAdapter adapter) {
        this.adapter = adapter;
        // The random id lies in 0 to 999999; collisions are possible.
        id = (long) (Math.random() * 1000000);
    }

    public void bind(RecyclerView.ViewHolder holder) {
        HotTagViewHolder h = (HotTagViewHolder) holder;
        h.tagText.setText("#" + tag.getString("tag"));
        // Reads the "count" field and wraps the formatted value in parentheses.
        h.countText.setText("(" + AccountUtils.formatCount(tag.getInt("count")) + ")");
        h.container.setOnClickListener(new HotTagClickListener(this));
    }

}
