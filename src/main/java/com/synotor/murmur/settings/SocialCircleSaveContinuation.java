package com.synotor.murmur.settings;

import com.synotor.murmur.ErrorHandler;

/**
 * After a link attempt, reports the error or refreshes the profile.
 */
class SocialCircleSaveContinuation implements bolts.Continuation<Void, Object>{
    final SocialCircleFragment fragment;

    SocialCircleSaveContinuation(SocialCircleFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public Object then(bolts.Task<Void> voidTask) {
        // On failure the profile is not synced and the switch stays on.
        if (voidTask.isFaulted()){
            ErrorHandler.handleError(fragment.activity,voidTask.getError(),null);
        } else {
            fragment.activity.syncUserProfile();
        }
        return null;
    }
}
