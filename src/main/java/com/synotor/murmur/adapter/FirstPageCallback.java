package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

// called after loading a page of notifications
class FirstPageCallback implements bolts.Continuation<ArrayList<ParseObject>, Object>
{
    final NotificationAdapter owner;

    FirstPageCallback(NotificationAdapter owner)
    {
        this.owner = owner;
    }

    /**
     * Runs for every notification page. Example: loads returning 12, 12 and 5 raise pageIndex by
     * three and set endReached only after the third. The result is read twice, so success must
     * carry a list.
     */
    @Override
    public Object then(bolts.Task<ArrayList<ParseObject>> task)
    {
        // The flag is cleared before the error check so a failed load still lets the next load
        // start.
        owner.loadingMore = false;

        // check for an error
        if (task.isFaulted())
        {
            // On error the page index and end flag stay as they were, so the same page is
            // requested again.
            ErrorHandler.handleError(owner.activity, task.getError(), null);
        }

        else
        {
            // hand the loaded notifications to the adapter
            owner.setNotifications(task.getResult());

            // increase page index
            owner.pageIndex++;

            // no more pages if fewer than 12 notifications are returned
            if (task.getResult().size() < 12)
            {
                // A page of exactly 12 leaves this false; only a later short or empty page ends
                // paging.
                owner.endReached = true;
            }
        }

        return null;
    }
}
