/*
 * Shows a row of tags in a RecyclerView, with a separator row between neighbouring tags. items
 * holds both kinds as TagItems, viewType 1 for separators and 2 for tags, so addTag builds tag,
 * separator, tag. Every change refreshes the whole list, and TagItemClickListener reads items to
 * count tags.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;

import java.util.ArrayList;

public class TagListAdapter extends RecyclerView.Adapter {
    ArrayList<TagItem> items;
    private LayoutInflater inflater;
    MainActivity activity;

    public TagListAdapter(MainActivity activity) {
        super();
        items = new ArrayList<TagItem>();
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        switch (viewType) {
            case 1:
                itemView = inflater.inflate(R.layout.tag_list_next_indicator, parent, false);
                viewHolder = new NextIndicatorHolder(this, itemView);
                break;
            case 2:
                itemView = inflater.inflate(R.layout.tag_item, parent, false);
                viewHolder = new TagHolder(this, itemView);
                break;

        }
        // A viewType other than 1 or 2 leaves viewHolder null; addTag creates only those two.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagItem tag = items.get(position);
        tag.bind(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        TagItem tag = items.get(position);
        return tag.viewType;
    }

    @Override
    public long getItemId(int position) {
        TagItem tag = items.get(position);
        return tag.id;
    }

    public void addTag(String tag) {
        TagItem item = new TagItem(this, 2);
        item.tagName = tag;
        // a "next" indicator separates consecutive tags
        if (items.size() > 0 && items.get(items.size() - 1).viewType != 1) {
            TagItem separator = new TagItem(this, 1);
            items.add(separator);
        }
        items.add(item);
        notifyDataSetChanged();
    }

    public void removeLastTag() {
        // Drops the final tag and, if anything remains, the separator before it: [A, >, B] becomes
        // [A], and [A] becomes []. Expects a non-empty list.
        items.remove(items.size() - 1);
        if (items.size() > 0) {
            items.remove(items.size() - 1);
        }
        notifyDataSetChanged();
    }

    public void clearTags() {
        items.clear();
        notifyDataSetChanged();
    }

    public void trimTags(int len) {
        int count = 0;
        // Removes len tags from the end, plus any separator left trailing; separators never count.
        // With [A, >, B, >, C] and len 1, the result is [A, >, B]. A len of 0 removes only
        // trailing separators, and a len above the tag count empties the list.
        while (items.size() > 0 && (count < len || items.get(items.size() - 1).viewType == 1)) {
            if (items.get(items.size() - 1).viewType == 2) {
                count++;
            }
            items.remove(items.size() - 1);
        }
        notifyDataSetChanged();
    }
}
