package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

// after loading comments for the first time
class FirstCommentsCallback implements bolts.Continuation
{
    /**
     * Handles page 0 and replaces the list.
     */
    final PostDetailAdapter owner;

    FirstCommentsCallback(PostDetailAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public Object then(bolts.Task task)
    {
        // The raw bolts.Continuation type makes this unchecked cast needed.
        return handleFirstPage((bolts.Task<ArrayList<ParseObject>>) task);
    }

    public Void handleFirstPage(bolts.Task<ArrayList<ParseObject>> task)
    {
        // hide the progress indicator
        owner.activity.hideProgress();

        owner.loadingMore = false;

        // check for an error
        if (task.isFaulted())
        {
            ErrorHandler.handleError(owner.activity, task.getError(), null);
        } else
        {
            // clear old comments and copy from new ones
            owner.comments.clear();
            owner.comments.addAll(task.getResult());

            // increase page index
            owner.page++;

            // if we reached the end
            if (task.getResult().size() < 12)
            {
                // A page of exactly 12 needs a later shorter fetch to set this.
                owner.reachedEnd = true;
            }

            // update the list view
            owner.notifyDataSetChanged();
        }

        return null;
    }
}
