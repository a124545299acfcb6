/*
 * Holds the single text view of a bottom-option row in the group member list, looked up once when
 * the holder is created for its owning adapter.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synotor.murmur.R;

public class BottomOptionViewHolder extends RecyclerView.ViewHolder {

    public TextView bottomOptionView;

    final GroupMemberAdapter owner;
    public BottomOptionViewHolder(GroupMemberAdapter owner, View view) {
        super(view);
        this.owner = owner;

        bottomOptionView = (TextView) view.findViewById(R.id.bottomOption);
    }
}
