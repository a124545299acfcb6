/*
 * Shows the current user's notifications in pages of 12, one NotificationItem per object.
 * loadFirstPage resets paging and passes the result to FirstPageCallback. loadNextPage reuses
 * pageIndex and lastRequestTime and passes the result to AppendPageCallback. Binding the third row
 * from the end triggers the next page.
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

public class NotificationAdapter extends RecyclerView.Adapter {

    private ArrayList<NotificationItem> items = new ArrayList<>();
    private LayoutInflater inflater;

    MainActivity activity;
    private Date lastRequestTime;

    /**
     * pageIndex is the next page to request. loadingMore blocks a second pending request, and
     * endReached stops paging.
     */
    int pageIndex = 0;
    boolean loadingMore = false;
    boolean endReached = false;

    public NotificationAdapter(MainActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // Row ids come from each item's nonce.
        setHasStableIds(true);
        loadFirstPage();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNotificationHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNotification((NotificationViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).nonce;
    }

    public NotificationViewHolder createNotificationHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.notification_item, parent, false);
        return new NotificationViewHolder(this, view);
    }

    public void bindNotification(NotificationViewHolder holder, int position) {
        // With 12 items, binding position 9 requests the next page; lists of fewer than 3 items
        // never page.
        NotificationItem item = items.get(position);
        item.bindView(holder);

        // Load the next page once the third row from the end is bound
        if (!loadingMore && !endReached && items.size() >= 3 && position == items.size() - 3) {
            loadNextPage();
        }
    }

    public void loadFirstPage() {
        pageIndex = 0;
        endReached = false;
        loadingMore = true;
        // The request time is fixed here and reused by loadNextPage.
        lastRequestTime = new Date();

        AccountUtils.fetchNotifications(activity, activity.currentUser,
                pageIndex, 12, lastRequestTime)
                .continueWith(new FirstPageCallback(this));
    }

    public void loadNextPage() {
        loadingMore = true;
        AccountUtils.fetchNotifications(activity, activity.currentUser,
                pageIndex, 12, lastRequestTime)
                .continueWith(new AppendPageCallback(this));
    }

    public void setNotifications(ArrayList<ParseObject> list) {
        // Clearing first makes setNotifications replace the list, while appendNotifications adds
        // to it.
        items.clear();
        appendNotifications(list);
    }

    public void appendNotifications(ArrayList<ParseObject> list) {
        for (ParseObject post : list) {
            items.add(new NotificationItem(this, post));
        }
        notifyDataSetChanged();
    }
}
