package com.synotor.murmur.adapter;

import com.parse.ParseObject;

import java.util.ArrayList;

// called when a notification is marked as read
class FriendNotificationCallback implements a.j<ArrayList<ParseObject>, Object>
{
    final FriendNotificationListener listener;

    FriendNotificationCallback(FriendNotificationListener listener)
    {
        this.listener = listener;
    }

    @Override
    public Object then(a.k<ArrayList<ParseObject>> task)
    {
        // On failure the list is not reloaded and no error is shown.
        if (!task.d())
        {
            // A successful mark replaces the shown list with a fresh first page.
            listener.item.owner.loadFirstPage();
        }

        return null;
    }
}
