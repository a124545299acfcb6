/*
 * Shows a fixed list of help topics in a RecyclerView. The constructor fills it with ten pairs of
 * title and description string resources. Each FaqItem binds its pair into a FaqHolder, and item
 * ids come from FaqItem's counter so RecyclerView can track rows as stable.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;

import java.util.ArrayList;

public class FaqAdapter extends RecyclerView.Adapter {
    private ArrayList<FaqItem> items;
    private LayoutInflater inflater;
    private MainActivity activity;

    public FaqAdapter(MainActivity activity) {
        super();
        items = new ArrayList<FaqItem>();
        this.activity = activity;
        inflater = LayoutInflater.from(activity);

        // Must run before the adapter is attached: RecyclerView refuses to change stable ids while
        // observers are registered.
        setHasStableIds(true);

        addItem(R.string.title_synotor, R.string.description_synotor);
        addItem(R.string.title_my_post, R.string.description_my_post);
        addItem(R.string.title_news_feed_origin, R.string.description_news_feed_origin);
        addItem(R.string.title_share_on_fb, R.string.description_share_on_fb);
        addItem(R.string.title_topic, R.string.description_topic);
        addItem(R.string.title_group, R.string.description_group);
        addItem(R.string.title_interact, R.string.description_interact);
        addItem(R.string.title_dislike, R.string.description_dislike);
        addItem(R.string.title_comment, R.string.description_comment);
        addItem(R.string.title_visibility, R.string.description_visibility);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row type, so viewType is ignored.
        return createFaqHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFaq((FaqHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        FaqItem item = items.get(position);
        return item.id;
    }

    public FaqHolder createFaqHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent still
        // supplies the layout params.
        View itemView = inflater.inflate(R.layout.faq_item, parent, false);
        return new FaqHolder(this, itemView);
    }

    public void bindFaq(FaqHolder holder, int position) {
        FaqItem item = items.get(position);
        item.bind(holder);
    }

    public void addItem(int title, int description) {
        FaqItem item = new FaqItem(this, title, description);
        items.add(item);
        // Each call refreshes the whole list; the constructor calls it ten times, before the
        // adapter can be attached.
        notifyDataSetChanged();
    }

}
