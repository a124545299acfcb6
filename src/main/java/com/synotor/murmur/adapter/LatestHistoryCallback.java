package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.ErrorHandler;

import java.util.ArrayList;

// called after loading chat history
class LatestHistoryCallback implements bolts.Continuation<ArrayList<ParseObject>, Object>
{
    final ChatAdapter owner;

    LatestHistoryCallback(ChatAdapter owner)
    {
        this.owner = owner;
    }

    /**
     * On success it adds the batch, scrolls to the last message so the newest is visible, and
     * advances page.
     */
    @Override
    public Object then(bolts.Task<ArrayList<ParseObject>> task)
    {
        // Cleared before the error check so a failed load does not block scrolling further.
        owner.isLoading = false;
        // check for an error
        if (task.isFaulted())
        {
            // On a fault, page and isFinished keep their values, so the same page is asked for
            // again.
            ErrorHandler.handleError(owner.activity, task.getError(),null);
        }else
        {
            // store old history
            owner.addHistory(task.getResult());

            // move the current view
            owner.recyclerView.scrollToPosition(owner.messages.size() - 1);

            // next page
            owner.page++;

            // if the loaded chat is less than limit, then the end
            // is reached
            if (task.getResult().size() < owner.limit)
            {
                // A batch equal to limit keeps loading; only a shorter batch ends the history.
                owner.isFinished = true;
            }
        }

        return null;
    }
}
