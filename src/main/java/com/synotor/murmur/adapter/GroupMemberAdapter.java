/*
 * Lists a group's members, one row per user, plus a leave option for members who are not the host.
 * Pages of 12 users are fetched through AccountUtils. The first-page continuation replaces members
 * and the next-page continuation appends to it; both then call rebuildRows, which recreates every
 * row. Binding the third member from the end loads the next page, unless a load is pending or the
 * end has been reached.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;

import java.util.ArrayList;
import java.util.Date;

public class GroupMemberAdapter extends RecyclerView.Adapter {

    ParseObject group;
    /**
     * Users loaded so far across pages. rows is derived from this list by rebuildRows and may hold
     * one extra trailing option row.
     */
    ArrayList<ParseUser> members = new ArrayList<>();
    private ArrayList<GroupMemberItem> rows = new ArrayList<>();

    MainActivity activity;
    /**
     * Reference time shared by every page request of one load; reloadMembers renews it.
     */
    private Date lastRequestTime;
    int pageIndex = 0;
    boolean loadingMore = false;
    boolean endReached = false;

    private LayoutInflater inflater;

    public GroupMemberAdapter(MainActivity activity, ParseObject group) {
        this.activity = activity;
        this.group = group;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder = null;
        // The view type decides the holder class, and GroupMemberItem.bindViewHolder casts back to
        // that class by the same type.
        switch (type) {
            case GroupMemberItem.TYPE_MEMBER: {
                View view = inflater.inflate(R.layout.group_member_list_item, viewGroup, false);
                holder = new MemberViewHolder(this, view);
                break;
            }
            case GroupMemberItem.TYPE_BOTTOM_OPTION: {
                View view = inflater.inflate(R.layout.group_setting_bottom_option, viewGroup, false);
                holder = new BottomOptionViewHolder(this, view);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GroupMemberItem row = rows.get(position);
        row.bindViewHolder(viewHolder);

        // Counts against members, not rows, so the trailing option row does not shift the trigger.
        // With 12 members, binding position 9 requests the next page.
        if (!loadingMore && !endReached && members.size() >= 3 && position == members.size() - 3) {
            loadMoreMembers();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public long getItemId(int position) {
        return rows.get(position).stableId;
    }

    /**
     * Compares the group's host id with the current user's id.
     */
    public boolean isHost() {
        String hostId = group.getParseUser("host").getObjectId();
        return hostId.equals(activity.currentUser.getObjectId());
    }

    /**
     * Resets paging and fetches page 0; MemberFirstPageContinuation replaces the member list and
     * advances pageIndex.
     */
    public void reloadMembers() {
        pageIndex = 0;
        lastRequestTime = new Date();
        endReached = false;
        loadingMore = true;

        AccountUtils.fetchGroupMembers(activity, activity.currentUser, group,
                0, 12, lastRequestTime).continueWith(new MemberFirstPageContinuation(this));
    }

    public void loadMoreMembers() {
        loadingMore = true;
        // A fresh reference time is taken only when no page has loaded yet; otherwise the time set
        // by reloadMembers is kept.
        if (pageIndex == 0) {
            lastRequestTime = new Date();
        }
        AccountUtils.fetchGroupMembers(activity, activity.currentUser, group,
                pageIndex, 12, lastRequestTime).continueWith(new MemberNextPageContinuation(this));
    }

    /**
     * Rebuilds every row from members, so each refresh creates new items with new stable ids.
     */
    public void rebuildRows() {
        rows.clear();
        for (int i = 0; i < members.size(); i++) {
            GroupMemberItem item = new GroupMemberItem(this, GroupMemberItem.TYPE_MEMBER);
            item.user = members.get(i);
            rows.add(item);
        }

        // The leave option appears only for a non-host whose group object has isMember set.
        // LeaveGroupContinuation clears that flag, so the option is gone after the reload.
        if (!isHost() && group.getBoolean("isMember")) {
            GroupMemberItem item = new GroupMemberItem(this, GroupMemberItem.TYPE_BOTTOM_OPTION);
            item.labelRes = R.string.leave_group;
            rows.add(item);
        }

        notifyDataSetChanged();
    }
}
