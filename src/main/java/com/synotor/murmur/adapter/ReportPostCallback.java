package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.ErrorHandler;
import com.synotor.murmur.R;

// after reporting a post
class ReportPostCallback implements bolts.Continuation<ParseObject, Object>
{
    /**
     * Holds the report dialog that closes on success.
     */
    final SubmitReportListener listener;

    ReportPostCallback(SubmitReportListener listener)
    {
        this.listener = listener;
    }

    @Override
    public Object then(bolts.Task<ParseObject> task)
    {
        // hide the progress
        listener.owner.activity.hideProgress();

        // check for an error
        if (task.isFaulted())
        {
            // The dialog and its chosen reasons stay so the user can resubmit.
            ErrorHandler.handleError(listener.owner.activity,
                    task.getError(), null);
        }else
        {
            // tell the user report is successful
            AccountUtils.showToast(listener.owner.activity,
                    R.string.successfully_report_post);

            // close the report dialog
            listener.dialog.dismiss();
        }

        return null;
    }
}
