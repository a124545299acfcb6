/*
 * Keeps the list of chosen report reasons in step with the report dialog's checkboxes. One
 * instance listens to every checkbox. Each change maps the checkbox id to a fixed reason label and
 * passes the label, the new checked state and the shared list to AccountUtils.updateReasons.
 * SubmitReportListener later joins that same list into the report text.
 */
package com.synotor.murmur.adapter;

import android.widget.CompoundButton;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;

import java.util.ArrayList;

class ReportReasonListener implements CompoundButton.OnCheckedChangeListener
{
    final PostDetailAdapter owner;
    final ArrayList reasons;

    ReportReasonListener(PostDetailAdapter owner, ArrayList reasons)
    {
        this.owner = owner;
        this.reasons = reasons;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // A checkbox id outside these cases leaves the list unchanged.
        switch (buttonView.getId())
        {
            case R.id.pornographic:
                AccountUtils.updateReasons(reasons, isChecked, "pornographic");
                break;

            case R.id.violence:
                AccountUtils.updateReasons(reasons, isChecked, "violence");
                break;

            case R.id.menace:
                AccountUtils.updateReasons(reasons, isChecked, "menace");
                break;

            case R.id.personalAttack:
                AccountUtils.updateReasons(reasons, isChecked, "personal attack");
                break;

            case R.id.verbalAbuse:
                AccountUtils.updateReasons(reasons, isChecked, "verbal abuse");
                break;

            case R.id.other:
                AccountUtils.updateReasons(reasons, isChecked, "other");
                break;
        }
    }
}
