package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;

public class TagItem {
    public final long id;
    public final int viewType;
    final TagListAdapter owner;
    public String tagName;

    public TagItem(TagListAdapter owner, int viewType) {
        this.owner = owner;
        this.viewType = viewType;
        // Random id in [0, 999999]. TagItemClickListener matches on it instead of on position.
        id = (long) (Math.random() * 1000000);
    }

    public void bind(RecyclerView.ViewHolder holder) {
        // Type 1 indicators have nothing to bind.
        switch (viewType) {
            case 2:
                TagHolder venueHolder = (TagHolder) holder;
                venueHolder.tagText.setText("#" + tagName);
                venueHolder.container.setOnClickListener(new TagItemClickListener(this));
                break;
        }
    }
}
