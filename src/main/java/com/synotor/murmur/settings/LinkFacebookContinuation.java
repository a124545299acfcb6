/*
 * Handles the Facebook link request from SocialCircleFragment. A failure goes to ErrorHandler with
 * no tag; on success MainActivity resyncs the user profile.
 */
package com.synotor.murmur.settings;

import com.synotor.murmur.ErrorHandler;

class LinkFacebookContinuation implements bolts.Continuation<Void, Object>{
    final SocialCircleFragment fragment;

    LinkFacebookContinuation(SocialCircleFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public Object then(bolts.Task<Void> linkTask) {
        if (linkTask.isFaulted()){
            ErrorHandler.handleError(fragment.activity,linkTask.getError(),null);
        } else {
            fragment.activity.syncUserProfile();
        }
        return null;
    }
}
