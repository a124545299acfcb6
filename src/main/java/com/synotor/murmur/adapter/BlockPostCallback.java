package com.synotor.murmur.adapter;

import android.content.DialogInterface;

import com.parse.ParseObject;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.ErrorHandler;
import com.synotor.murmur.R;

// after trying to block a post
class BlockPostCallback implements bolts.Continuation<ParseObject, Object>
{
    /**
     * Reaches the adapter and its activity through the listener.
     */
    final PostOptionsListener listener;
    final DialogInterface dialog;

    BlockPostCallback(PostOptionsListener listener, DialogInterface dialog)
    {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public Object then(bolts.Task<ParseObject> task)
    {
        // hide the progress bar
        listener.owner.activity.hideProgress();

        // check for an error
        if (task.isFaulted())
        {
            // The options dialog stays open after a failure, so the user can pick again.
            ErrorHandler.handleError(listener.owner.activity, task.getError(),
                    null);
        }else
        {
            // tell the user block is successful
            AccountUtils.showToast(listener.owner.activity, R.string.successfully_block_post);

            // close the options dialog
            dialog.dismiss();
        }

        return null;
    }
}
