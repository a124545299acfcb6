/*
 * Holds the row layout, rounded avatar and name views of one member row in the group member list.
 * They are looked up once when the holder is created, and GroupMemberItem fills them on each bind.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synotor.murmur.R;
import com.synotor.murmur.utils.RoundedImageView;

public class MemberViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout itemLayout;
    public RoundedImageView userPhoto;
    public TextView usernameView;

    final GroupMemberAdapter owner;

    public MemberViewHolder(GroupMemberAdapter owner, View view) {
        super(view);
        this.owner = owner;

        itemLayout = (RelativeLayout) view.findViewById(R.id.itemView);
        userPhoto = (RoundedImageView) view.findViewById(R.id.userPhoto);
        usernameView = (TextView) view.findViewById(R.id.username);
    }
}
