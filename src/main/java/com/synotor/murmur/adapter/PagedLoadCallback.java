package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

// called after loading chat history
class PagedLoadCallback implements a.j<ArrayList<ParseObject>, Object>
{
    final ChatAdapter owner;

    PagedLoadCallback(ChatAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public Object then(a.k<ArrayList<ParseObject>> task)
    {
        // Cleared before the error check so a failed load does not block scrolling further.
        owner.isLoading = false;
        // check for an error
        if (task.d())
        {
            ErrorHandler.handleError(owner.activity, task.f(),null);
        }else
        {
            // store old history
            owner.addHistory(task.e());

            // move the current view
            owner.recyclerView.a(owner.messages.size() - 1);

            // increase the skip
            owner.skip++;

            // if the loaded chat is less than limit, then the end
            // is reached
            if (task.e().size() < owner.limit)
            {
                // A batch equal to limit keeps loading; only a shorter batch ends the history.
                owner.isFinished = true;
            }
        }

        return null;
    }
}
