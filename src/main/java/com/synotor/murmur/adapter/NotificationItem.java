package com.synotor.murmur.adapter;

import android.view.View;

import com.parse.ParseObject;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;

import java.util.Date;

/**
 * One notification row built from a ParseObject; fields are copied at construction, so later
 * changes to the object are not seen.
 */
public class NotificationItem
{
    final NotificationAdapter owner;
    public final long nonce;
    private static long lastNonce;

    // notification object
    public ParseObject notification;

    public String action;
    public String content;
    public Date createdAt;
    public boolean read;

    public String className;
    public String targetId;

    public int iconRes;

    public NotificationItem(NotificationAdapter owner, ParseObject notification)
    {
        this.owner = owner;
        // Nonces count up, so no two items share one.
        this.nonce = ++lastNonce;

        this.notification = notification;
        this.action = notification.getString("action");
        this.content = notification.getString("content");
        // A null content becomes empty so the ": " concatenations in bindView never show "null".
        if (this.content == null)
        {
            this.content = "";
        }
        this.createdAt = notification.getCreatedAt();
        this.read = notification.getBoolean("read");

        // class name
        this.className = notification.getString("class");

        // the targetId of the target object
        this.targetId = notification.getString("targetId");
    }

    /**
     * Sets the text, icon, type, time and read dot on the holder, and attaches a click listener
     * for the known actions.
     */
    public void bindView(NotificationViewHolder viewHolder)
    {
        // default values
        int typeRes = R.string.type_newsfeed;
        String contentText = owner.activity.getString(R.string.content_system_broadcast);

        // listener for opening the notification
        OpenNotificationListener openListener = new OpenNotificationListener(this);

        // listener that only marks the notification as read
        FriendNotificationListener friendListener = new FriendNotificationListener(this);

        // cleared first, so a recycled holder keeps no listener of the row it showed before
        viewHolder.container.setOnClickListener(null);

        // set the view based on the type
        switch (action)
        {
            case "com.synotor.murmur.NEW_COMMENT":
                typeRes = R.string.type_newsfeed;
                iconRes = R.drawable.notification_comment;
                contentText = owner.activity.getString(R.string.content_new_comment)
                              + ": " + content;
                viewHolder.container.setOnClickListener(openListener);
                break;

            case "com.synotor.murmur.NEW_FRIEND":
                typeRes = R.string.type_setting;
                iconRes = R.drawable.setting_active;
                contentText = owner.activity.getString(R.string.content_new_friend);
                viewHolder.container.setOnClickListener(friendListener);
                break;

            case "com.synotor.murmur.SHARE_POST":
                typeRes = R.string.type_newsfeed;
                iconRes = R.drawable.notification_share;
                contentText = owner.activity.getString(R.string.content_share_post)
                        + ": " + content;
                viewHolder.container.setOnClickListener(openListener);
                break;

            case "com.synotor.murmur.REPORT_POST":
                typeRes = R.string.type_newsfeed;
                iconRes = R.drawable.notification_report;
                contentText = owner.activity.getString(R.string.content_report_post)
                        + ": " + content;
                viewHolder.container.setOnClickListener(openListener);
                break;

            case "com.synotor.murmur.SYSTEM_BROADCAST":
                // The broadcast text repeats the default set above; only the icon and listener
                // differ from an unknown action.
                iconRes = R.drawable.setting_active;
                contentText = owner.activity.getString(R.string.content_system_broadcast);
                viewHolder.container.setOnClickListener(friendListener);
                // falls through to set the system type
            default:
                // Unknown actions set no listener and keep the iconRes from an earlier bind.
                typeRes = R.string.type_system;
                break;
        }

        // set icon
        viewHolder.icon.setImageResource(iconRes);

        // set content
        viewHolder.contentText.setText(contentText);

        // set type
        viewHolder.typeText.setText(typeRes);

        // set time
        CharSequence timeText = AccountUtils.formatTime(owner.activity, createdAt.getTime());
        // createdAt must not be null; an unsaved object would throw here.
        viewHolder.timeText.setText(timeText);

        // read or not
        if (read)
        {
            // Both branches set visibility, because holders are recycled and would keep the dot
            // state of another row.
            viewHolder.redDot.setVisibility(View.GONE);
        } else
        {
            viewHolder.redDot.setVisibility(View.VISIBLE);
        }
    }
}
