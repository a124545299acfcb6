package com.synotor.murmur.adapter;

import android.view.View;

import com.synotor.murmur.AccountUtils;

// clicking on an item that only needs to be marked as read
class FriendNotificationListener implements View.OnClickListener
{
    /**
     * Used where a click should only mark the notification read, not open a post.
     */
    final NotificationItem item;

    FriendNotificationListener(NotificationItem item)
    {
        this.item = item;
    }

    @Override
    public void onClick(View view)
    {
        // mark this notification as read
        AccountUtils.markNotificationRead(item.owner.activity,
                item.notification.getObjectId()).continueWith(new FriendNotificationCallback(this));
    }
}
