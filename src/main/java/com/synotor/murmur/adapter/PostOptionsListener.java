package com.synotor.murmur.adapter;

import android.content.DialogInterface;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;

class PostOptionsListener implements DialogInterface.OnClickListener
{
    final PostDetailAdapter owner;

    PostOptionsListener(PostDetailAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // which is the row index, so the order of options in showPostOptions decides each action.
        switch (which)
        {
            // block the post
            case 0:
                // show progress
                owner.activity.showProgress(null, R.string.blocking_post);

                // The options dialog is closed only when the call succeeds.
                AccountUtils.blockPost(owner.activity, owner.activity.currentUser,
                        owner.post).continueWith(new BlockPostCallback(this, dialog));
                break;

            // report the post, bring up a checkbox dialog
            // and ask for reasons why the post should be removed
            case 1:
                // The options dialog stays open underneath the report dialog.
                owner.showReportDialog();
                break;

            // remove the post
            case 2:
                // show progress
                owner.activity.showProgress(null, R.string.removing_post);

                AccountUtils.removePost(owner.activity, owner.post).continueWith(
                        new RemovePostCallback(this, dialog));
                break;
        }
    }
}
