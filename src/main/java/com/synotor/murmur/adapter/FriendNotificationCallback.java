/*
 * Runs after a friend or broadcast notification is marked read: on success it reloads the owner's
 * notification list from the first page; a failed request is ignored.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseObject;

import java.util.ArrayList;

// called when a notification is marked as read
class FriendNotificationCallback implements bolts.Continuation<ArrayList<ParseObject>, Object>
{
    final FriendNotificationListener listener;

    FriendNotificationCallback(FriendNotificationListener listener)
    {
        this.listener = listener;
    }

    @Override
    public Object then(bolts.Task<ArrayList<ParseObject>> task)
    {
        if (!task.isFaulted())
        {
            listener.item.owner.loadFirstPage();
        }

        return null;
    }
}
