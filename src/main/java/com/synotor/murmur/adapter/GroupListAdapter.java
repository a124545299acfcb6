/*
 * Lists groups in a RecyclerView page by page, filtered by a search query. reload and search start
 * a listing from page 0, and GroupFirstPageContinuation replaces the list. Binding a row near the
 * end calls loadNextPage, whose GroupNextPageContinuation appends to the list. page, loading,
 * exhausted and lastLoad are shared with both continuations, which set them from the replies.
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

public class GroupListAdapter extends RecyclerView.Adapter {
    ArrayList<ParseObject> groups;
    private LayoutInflater inflater;
    MainActivity activity;
    LoadingListener listener;
    private String query;
    /**
     * Index of the next page to fetch: 0 during the first fetch, then one more after each page
     * that arrives.
     */
    int page;
    /**
     * True while a fetch is out; it stops shouldLoadMore from starting another.
     */
    boolean loading;
    /**
     * Set when a page returns fewer than 12 groups; cleared only in the constructor and reload.
     */
    boolean exhausted;
    /**
     * Set only in reload and reused by loadNextPage, so every page of one listing sends the same
     * Date. Each reload makes its own Date, so a reply can tell whether its listing is still shown.
     */
    Date lastLoad;

    public GroupListAdapter(MainActivity activity, LoadingListener listener) {
        super();
        groups = new ArrayList<ParseObject>();
        query = "";
        page = 0;
        loading = false;
        exhausted = false;
        this.activity = activity;
        // listener must be set before reload, which calls showLoading right away.
        this.listener = listener;
        inflater = LayoutInflater.from(activity);
        reload();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGroupHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroup((GroupHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public GroupHolder createGroupHolder(ViewGroup parent, int viewType) {
        View groupItemView = inflater.inflate(R.layout.group_list_child, parent, false);
        return new GroupHolder(this, groupItemView);
    }

    public void bindGroup(GroupHolder holder, int position) {
        ParseObject group = groups.get(position);
        boolean isMember = group.getBoolean("isMember");

        holder.name.setText(group.getString("name"));
        holder.count.setText("(" + group.getInt("memberNum") + ")");
        holder.container.setOnClickListener(new GroupClickListener(this, group));

        if (isMember) {
            holder.option.setVisibility(View.GONE);
        } else {
            // Both branches set visibility, so a recycled holder that showed Join for another
            // group hides it for a member.
            holder.option.setVisibility(View.VISIBLE);
            holder.option.setText(R.string.join);
            holder.option.setOnClickListener(new JoinClickListener(this, group));
        }

        // Checked on each bind, so paging starts when the row three from the end is bound.
        if (shouldLoadMore(position)) {
            loadNextPage();
        }
    }

    /**
     * Clears paging state and the list, then fetches page 0 through GroupFirstPageContinuation, which
     * hides the loading indicator.
     */
    public void reload() {
        page = 0;
        lastLoad = new Date();
        exhausted = false;
        loading = true;
        groups.clear();
        notifyDataSetChanged();
        listener.showLoading();
        AccountUtils.fetchGroups(activity, activity.currentUser, query, page, 12, lastLoad).continueWith(new GroupFirstPageContinuation(this));
    }

    /**
     * loading stays true until GroupNextPageContinuation clears it, so shouldLoadMore cannot
     * request the same page twice.
     */
    public void loadNextPage() {
        loading = true;
        AccountUtils.fetchGroups(activity, activity.currentUser, query, page, 12, lastLoad).continueWith(new GroupNextPageContinuation(this));
    }

    public boolean shouldLoadMore(int position) {
        // Fires at one position only, three from the end: with 12 groups loaded, binding position
        // 9 asks for page 1. A list of fewer than 3 groups never pages, and neither does a call
        // during a fetch or after a short page.
        return !loading && !exhausted && groups.size() >= 3 && position == groups.size() - 3;
    }

    public void search(String query) {
        // The query is kept, so later pages fetch with the same text.
        this.query = query;
        reload();
    }

}
