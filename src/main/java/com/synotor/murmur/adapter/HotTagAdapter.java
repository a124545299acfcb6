/*
 * Feeds a RecyclerView with hashtag rows. The rows come either from the default hot list or from a
 * text search, twelve at a time, through AccountUtils. reload starts at page zero with a fresh
 * lastLoadTime and hands the reply to one of two first-page callbacks. loadMore is triggered from
 * binding; it asks for the current page with the same lastLoadTime and an appending callback. All
 * four callbacks share page, loading and reachedEnd with this adapter: they advance page on
 * success and set reachedEnd when a reply holds fewer than twelve tags.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.parse.ParseObject;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;

import java.util.ArrayList;
import java.util.Date;

public class HotTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    MainActivity activity;
    private LayoutInflater inflater;
    private String query = "";
    private ArrayList<HotTagItem> items = new ArrayList<>();
    // Each load makes its own Date, so a reply can tell whether its load is still the current one.
    Date lastLoadTime;
    /**
     * Number of the next page to request; each successful reply increments it, so after a first
     * load of twelve tags it is 1.
     */
    int page = 0;
    /**
     * True while a request is outstanding, which keeps onBindViewHolder from starting a second
     * loadMore.
     */
    boolean loading = false;
    /**
     * Set once a reply returns fewer than 12 tags; only reload clears it.
     */
    boolean reachedEnd = false;

    public HotTagAdapter(MainActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // Stable ids come from counted item ids that are created anew whenever items are set or
        // appended.
        setHasStableIds(true);
        // The first page is requested right away, so the list starts filling without any outside
        // call.
        reload();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotTagViewHolder(this, inflater.inflate(R.layout.hot_tag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        items.get(position).bind(holder);
        // Fetch the next page when the third-to-last item is shown
        if (!loading && !reachedEnd && items.size() >= 3) {
            if (position == items.size() - 3) {
                loadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    /**
     * Any new value, even the same text, restarts from page zero.
     */
    public void setQuery(String q) {
        query = q;
        reload();
    }

    /**
     * Null and the empty string both mean the default hot list.
     */
    public boolean hasQuery() {
        if (query == null || query.equals(""))
            return false;
        return true;
    }

    public void reload() {
        page = 0;
        // Set before the callback is built, because the callback copies lastLoadTime in its
        // constructor.
        lastLoadTime = new Date();
        loading = true;
        reachedEnd = false;
        if (hasQuery()) {
            AccountUtils.searchTags(activity, activity.currentUser, query, page,
                    12, lastLoadTime).continueWith(new HotTagSearchCallback(this));
        } else {
            AccountUtils.getHotTags(activity, activity.currentUser, page,
                    12, lastLoadTime).continueWith(new HotTagDefaultCallback(this));
        }
    }

    /**
     * Unlike reload, this leaves page and lastLoadTime unchanged, so it asks for the page the
     * callbacks last advanced to and its reply still counts as current unless a reload happens
     * first.
     */
    public void loadMore() {
        loading = true;
        if (hasQuery()) {
            AccountUtils.searchTags(activity, activity.currentUser, query, page,
                    12, lastLoadTime).continueWith(new HotTagSearchMoreCallback(this));
        } else {
            AccountUtils.getHotTags(activity, activity.currentUser, page,
                    12, lastLoadTime).continueWith(new HotTagDefaultMoreCallback(this));
        }

    }

    /**
     * Replaces all rows; appendItems does the wrapping and the notify.
     */
    public void setItems(ArrayList<ParseObject> list) {
        items.clear();
        appendItems(list);
    }

    /**
     * Each tag gets a new HotTagItem and so a new id, even if the same tag object arrived before.
     */
    public void appendItems(ArrayList<ParseObject> list) {
        for (ParseObject obj: list) {
            HotTagItem item = new HotTagItem(this);
            item.tag = obj;
            items.add(item);
        }
        // The whole list is reported changed rather than just the appended range.
        notifyDataSetChanged();
    }
}
