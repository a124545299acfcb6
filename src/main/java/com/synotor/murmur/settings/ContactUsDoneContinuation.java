/*
 * Finishes a contact request: it hides the progress indicator, then either passes the error on or
 * shows a success toast and clears the form.
 */
package com.synotor.murmur.settings;

import com.parse.ParseObject;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.ErrorHandler;
import com.synotor.murmur.R;

class ContactUsDoneContinuation implements bolts.Continuation<ParseObject, Object> {

    final ContactUsClickListener listener;

    ContactUsDoneContinuation(ContactUsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object then(bolts.Task<ParseObject> task) throws Exception {
        listener.fragment.activity.hideProgress();
        if (task.isFaulted()) {
            ErrorHandler.handleError(listener.fragment.activity,
                    task.getError(), null);
        } else {
            AccountUtils.showToast(listener.fragment.activity,
                    R.string.successfully_send_request);
            // Clearing happens only on success, so a failed request keeps the typed text for a
            // retry.
            listener.fragment.clearContent();
        }
        return null;
    }
}
