package com.synotor.murmur.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;

import java.util.ArrayList;

/**
 * Joins the chosen reasons and submits the report; the dialog stays open until it succeeds.
 */
class SubmitReportListener implements View.OnClickListener
{
    final PostDetailAdapter owner;
    final ArrayList reasons;
    final AlertDialog dialog;

    SubmitReportListener(PostDetailAdapter owner, ArrayList reasons, AlertDialog dialog)
    {
        this.owner = owner;
        this.reasons = reasons;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // first, check if any reason is chosen
        if (reasons.size() == 0)
        {
            AccountUtils.showToast(owner.activity, R.string.empty_reason);
        }

        // now try to report the post
        else
        {
            // build report reason
            StringBuilder reason = new StringBuilder();
            // The list is in checking order, so "violence" then "other" gives "violence, other".
            String firstReason = "" + reasons.get(0);
            reason.append(firstReason);

            for (int i = 1; i < reasons.size(); i++)
            {
                String r = "" + reasons.get(i);
                reason.append(", " + r);
            }

            // this operation might take a few seconds
            // so show a progress bar
            owner.activity.showProgress(null, R.string.reporting_post);

            // report the post
            AccountUtils.reportPost(owner.activity, owner.activity.currentUser,
                    owner.post, reason.toString()).continueWith(new ReportPostCallback(this));
        }
    }
}
