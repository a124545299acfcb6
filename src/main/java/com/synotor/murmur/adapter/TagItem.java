package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;

public class TagItem {
    public final long id;
    private static long lastId;
    public final int viewType;
    final TagListAdapter owner;
    public String tagName;

    public TagItem(TagListAdapter owner, int viewType) {
        this.owner = owner;
        this.viewType = viewType;
        // Ids count up, so no two items share one. TagItemClickListener matches on it instead of on
        // position.
        id = ++lastId;
    }

    public void bind(RecyclerView.ViewHolder holder) {
        // Type 1 indicators have nothing to bind.
        switch (viewType) {
            case 2:
                TagHolder tagHolder = (TagHolder) holder;
                tagHolder.tagText.setText("#" + tagName);
                tagHolder.container.setOnClickListener(new TagItemClickListener(this));
                break;
        }
    }
}
