/*
 * On tap, sends the contact form's content as a request for the current user, or shows a toast
 * instead when the content is empty. The outcome goes to the done continuation.
 */
package com.synotor.murmur.settings;

import android.view.View;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.R;

class ContactUsClickListener implements View.OnClickListener {
    final ContactUsFragment fragment;

    ContactUsClickListener(ContactUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AccountUtils.isEmpty(fragment.content)) {
            AccountUtils.showToast(fragment.activity, R.string.empty_content);
        } else {
            fragment.activity.showProgress(null, R.string.sending_request);
            // continueWith runs the done step on success and failure alike.
            AccountUtils.sendContactRequest(fragment.activity, fragment.activity.currentUser,
                    fragment.content).continueWith(new ContactUsDoneContinuation(this));
        }
    }
}
