package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

// called after loading more notifications on the shown page
class AppendPageCallback implements bolts.Continuation<ArrayList<ParseObject>, Object>
{
    final NotificationAdapter owner;

    AppendPageCallback(NotificationAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public Object then(bolts.Task<ArrayList<ParseObject>> task)
    {
        // Cleared first so that an error does not leave further loads blocked.
        owner.loadingMore = false;

        // check for an error
        if (task.isFaulted())
        {
            // The page index is not advanced on failure, so a retry fetches the same page.
            ErrorHandler.handleError(owner.activity, task.getError(), null);
        }

        else
        {
            // add the loaded notifications
            owner.appendNotifications(task.getResult());

            // increase page index
            owner.pageIndex++;

            // no more pages if fewer than 12 notifications are returned
            if (task.getResult().size() < 12)
            {
                // With 12 per page, a final page of exactly 12 needs one more empty fetch before
                // this is set.
                owner.endReached = true;
            }
        }

        return null;
    }
}
