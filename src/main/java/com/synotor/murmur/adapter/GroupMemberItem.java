/*
 * Represents one row of the group member list, either a member or a bottom option, and fills the
 * matching holder when bound. Each item takes a new stable id from a static counter.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;

import com.parse.ParseUser;
import com.synotor.murmur.AvatarDrawables;
import com.synotor.murmur.R;

public class GroupMemberItem {

    public static final int TYPE_MEMBER = 0;
    public static final int TYPE_BOTTOM_OPTION = 1;

    public final int type;
    public final long stableId;
    private static long lastId;

    /**
     * labelRes is used only by option rows, and user only by member rows.
     */
    public int labelRes;
    public ParseUser user;

    final GroupMemberAdapter owner;

    public GroupMemberItem(GroupMemberAdapter owner, int type) {
        this.owner = owner;
        this.type = type;
        // Ids count up, so a rebuilt row gets a new id and no two rows share one.
        this.stableId = ++lastId;
    }

    /**
     * The holder is cast by this item's type, so it must come from
     * GroupMemberAdapter.onCreateViewHolder for the same type.
     */
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        switch (type) {
            case TYPE_MEMBER: {
                MemberViewHolder memberHolder = (MemberViewHolder) holder;
                memberHolder.usernameView.setText(user.getString("nickname"));
                // Member rows are made non-clickable and given a white background on every bind,
                // because holders are reused.
                memberHolder.itemLayout.setClickable(false);
                memberHolder.itemLayout.setBackgroundColor(
                        owner.activity.getResources().getColor(R.color.white));
                memberHolder.userPhoto.setFitWhole(true);
                memberHolder.userPhoto.setImageDrawable(
                        AvatarDrawables.getAvatarDrawable(owner.activity, user));
                break;
            }
            case TYPE_BOTTOM_OPTION: {
                BottomOptionViewHolder bottomHolder = (BottomOptionViewHolder) holder;
                bottomHolder.bottomOptionView.setText(labelRes);
                // A new listener for this item is set on every bind, replacing any listener left
                // by the row's previous item.
                bottomHolder.bottomOptionView.setOnClickListener(
                        new LeaveGroupClickListener(this));
                break;
            }
        }
    }
}
