package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

// this method is called when it is not the first page
class NextCommentsCallback implements bolts.Continuation
{
    final PostDetailAdapter owner;

    NextCommentsCallback(PostDetailAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public Object then(bolts.Task task)
    {
        return handleNextPage((bolts.Task<ArrayList<ParseObject>>) task);
    }

    /**
     * Later pages are appended; page advances only on success.
     */
    public Void handleNextPage(bolts.Task<ArrayList<ParseObject>> task)
    {
        owner.loadingMore = false;

        // check for an error
        if (task.isFaulted())
        {
            ErrorHandler.handleError(owner.activity, task.getError(), null);
        } else
        {
            // append the loaded comments
            owner.comments.addAll(task.getResult());

            // increase page index
            owner.page++;

            // if we reached the end
            if (task.getResult().size() < 12)
            {
                // An empty page also ends paging here.
                owner.reachedEnd = true;
            }

            // update the list view
            owner.notifyDataSetChanged();
        }

        return null;
    }
}
