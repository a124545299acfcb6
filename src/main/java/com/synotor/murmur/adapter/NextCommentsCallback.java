package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

// this method is called when it is not the first page
class NextCommentsCallback implements a.j
{
    final PostDetailAdapter owner;

    NextCommentsCallback(PostDetailAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public Object then(a.k task)
    {
        return handleNextPage((a.k<ArrayList<ParseObject>>) task);
    }

    /**
     * Later pages are appended; page advances only on success.
     */
    public Void handleNextPage(a.k<ArrayList<ParseObject>> task)
    {
        owner.loadingMore = false;

        // check for an error
        if (task.d())
        {
            ErrorHandler.handleError(owner.activity, task.f(), null);
        } else
        {
            // append the loaded comments
            owner.comments.addAll(task.e());

            // increase page index
            owner.page++;

            // if we reached the end
            if (task.e().size() < 12)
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
