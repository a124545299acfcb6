package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synotor.murmur.R;

/**
 * Caches the views of a conversation row so bindHolder can set them directly.
 */
public class MessageViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout itemLayout;
    public ImageView avatarView;
    public TextView nicknameView;
    public TextView contentView;
    public ImageView redDotView;
    public TextView timeView;

    final MessageListAdapter owner;

    public MessageViewHolder(MessageListAdapter owner, View view) {
        super(view);
        this.owner = owner;

        itemLayout = (RelativeLayout) view.findViewById(R.id.itemView);

        avatarView = (ImageView) view.findViewById(R.id.avatar);
        nicknameView = (TextView) view.findViewById(R.id.nickname);
        contentView = (TextView) view.findViewById(R.id.content);
        timeView = (TextView) view.findViewById(R.id.time);
        redDotView = (ImageView) view.findViewById(R.id.redDot);
    }
}
