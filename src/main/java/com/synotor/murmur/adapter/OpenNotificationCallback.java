/*
 * Runs after opening a notification marks it read: on success it reloads the owner's notification
 * list from the first page, and a failed request is ignored without any message.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseObject;

import java.util.ArrayList;

// called when a notification is marked as read
class OpenNotificationCallback implements bolts.Continuation<ArrayList<ParseObject>, Object>
{
    final OpenNotificationListener listener;

    OpenNotificationCallback(OpenNotificationListener listener)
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
