package com.synotor.murmur.settings;

import com.synotor.murmur.ErrorHandler;

/**
 * After a link attempt, reports the error or refreshes the profile.
 */
class SocialCircleSaveContinuation implements a.j<Void, Object>{
    final SocialCircleFragment fragment;

    SocialCircleSaveContinuation(SocialCircleFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public Object then(a.k<Void> voidTask) {
        // On failure the profile is not synced and the switch stays on.
        if (voidTask.d()){
            ErrorHandler.handleError(fragment.activity,voidTask.f(),null);
        } else {
            fragment.activity.syncUserProfile();
        }
        return null;
    }
}
