/*
 * Looks up and keeps the views of one notification row, so NotificationItem.bindView can fill them
 * on every bind without searching the layout again. The icon, texts and red dot are set on each
 * bind, and the container is the view that takes the click listener.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synotor.murmur.R;

public class NotificationViewHolder extends RecyclerView.ViewHolder
{
    final NotificationAdapter owner;

    // icon view
    public ImageView icon;

    // outer layout
    public RelativeLayout container;

    // notification type text view
    public TextView typeText;

    // notification content view
    public TextView contentText;

    // title text view
    public TextView titleText;

    // notification time view
    public TextView timeText;

    // red dot
    public ImageView redDot;


    public NotificationViewHolder(NotificationAdapter owner, View itemView)
    {
        super(itemView);
        this.owner = owner;

        this.icon = (ImageView)itemView.findViewById(R.id.icon);
        // The row layout's itemView must be a RelativeLayout, or this cast throws
        // ClassCastException.
        this.container = (RelativeLayout)itemView.findViewById(R.id.itemView);
        this.typeText = (TextView)itemView.findViewById(R.id.type);
        this.contentText = (TextView)itemView.findViewById(R.id.content);
        this.titleText = (TextView)itemView.findViewById(R.id.title);
        this.timeText = (TextView)itemView.findViewById(R.id.time);
        this.redDot = (ImageView)itemView.findViewById(R.id.redDot);
    }
}
