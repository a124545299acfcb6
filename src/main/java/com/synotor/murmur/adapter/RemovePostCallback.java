package com.synotor.murmur.adapter;

import android.content.DialogInterface;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.ErrorHandler;
import com.synotor.murmur.R;

// after trying to remove a post
class RemovePostCallback implements bolts.Continuation<Void, Object>
{
    /**
     * The dialog is the options dialog that was clicked.
     */
    final PostOptionsListener listener;
    final DialogInterface dialog;

    RemovePostCallback(PostOptionsListener listener, DialogInterface dialog)
    {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public Object then(bolts.Task<Void> task)
    {
        // hide the progress bar
        listener.owner.activity.hideProgress();

        // check for an error
        if (task.isFaulted())
        {
            // The dialog stays open after an error; the adapter keeps showing the post.
            ErrorHandler.handleError(listener.owner.activity,
                    task.getError(), null);
        }else
        {
            // tell the user remove is successful
            AccountUtils.showToast(listener.owner.activity,
                    R.string.successfully_remove_post);

            // close the dialog
            dialog.dismiss();
        }

        return null;
    }
}
