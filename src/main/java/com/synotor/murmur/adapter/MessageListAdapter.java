/*
 * Shows the current user's message list in pages of 12, one MessageItem per message object. The
 * constructor registers the adapter with the activity as a Refreshable and loads page 0; refresh
 * also reloads from page 0. MessageFirstPageContinuation replaces the items and
 * MessageNextPageContinuation appends to them, and each one advances pageIndex.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.parse.ParseObject;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;

import java.util.ArrayList;
import java.util.Date;

public class MessageListAdapter extends RecyclerView.Adapter implements Refreshable {

    private LayoutInflater inflater;

    private ArrayList<MessageItem> items = new ArrayList<>();

    MainActivity activity;

    /**
     * pageIndex is the next page to request. loadingMore guards against duplicate requests, and
     * endReached stops paging after a short page.
     */
    int pageIndex = 0;
    int pageSize = 12;
    /**
     * Set by loadFirstPage and reused for every later page of that load.
     */
    private Date lastRequestTime;
    boolean loadingMore = false;
    boolean endReached = false;

    public MessageListAdapter(MainActivity activity) {
        this.activity = activity;
        activity.addRefreshable(this);
        inflater = LayoutInflater.from(activity);
        // getItemId returns each item's stableId, which is new for every MessageItem, so replaced
        // items get new ids.
        setHasStableIds(true);
        loadFirstPage();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindMessage((MessageViewHolder) viewHolder, position);
    }

    public MessageViewHolder createMessageHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.message_list_item, parent, false);
        return new MessageViewHolder(this, view);
    }

    public void bindMessage(MessageViewHolder holder, int position) {
        // With 12 items, the next page is requested when position 9 is bound.
        MessageItem item = items.get(position);
        item.bindHolder(holder);

        // Load the next page once the third row from the end is bound
        if (!loadingMore && !endReached && items.size() >= 3 && position == items.size() - 3) {
            loadNextPage();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).stableId;
    }

    public void loadFirstPage() {
        pageIndex = 0;
        loadingMore = true;
        endReached = false;
        lastRequestTime = new Date();

        AccountUtils.fetchMessagePage(activity, activity.currentUser,
                pageIndex, pageSize, lastRequestTime).continueWith(new MessageFirstPageContinuation(this));
    }

    public void loadNextPage() {
        // pageIndex and lastRequestTime are not reset here, so the request continues the current
        // load.
        loadingMore = true;
        AccountUtils.fetchMessagePage(activity, activity.currentUser,
                pageIndex, pageSize, lastRequestTime).continueWith(new MessageNextPageContinuation(this));
    }

    public void setMessages(ArrayList<ParseObject> posts) {
        // Clearing first makes a first page replace the list instead of adding to it.
        items.clear();
        appendMessages(posts);
    }

    public void appendMessages(ArrayList<ParseObject> posts) {
        for (ParseObject post : posts) {
            items.add(new MessageItem(this, post));
        }

        notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        loadFirstPage();
    }
}
