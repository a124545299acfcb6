package com.synotor.murmur.adapter;

import android.view.View;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.TagPostFragment;

// clicking on an item (read or unread)
class OpenNotificationListener implements View.OnClickListener
{
    /**
     * Opens the target post and marks the notification read.
     */
    final NotificationItem item;

    OpenNotificationListener(NotificationItem item)
    {
        this.item = item;
    }

    @Override
    public void onClick(View view)
    {
        // show related post fragment
        TagPostFragment fragment
                = TagPostFragment.newInstance(item.notification.getString("targetId"));
        // The fragment is shown without waiting, so navigation happens even if marking as read
        // fails.
        item.owner.activity.showFragment(fragment);

        // mark this notification as read
        AccountUtils.markNotificationRead(item.owner.activity,
                item.notification.getObjectId()).continueWith(new OpenNotificationCallback(this));
    }
}
