/*
 * Runs after the push settings save. A failure goes to ErrorHandler with no tag. In either case
 * the fragment reloads its flags from the current user and reapplies them to the switches.
 */
package com.synotor.murmur.settings;

import com.synotor.murmur.ErrorHandler;

class PushSaveContinuation implements bolts.Continuation<Void,Object> {

    final PushNotificationFragment fragment;

    PushSaveContinuation(PushNotificationFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public Object then(bolts.Task<Void> voidTask) {
        if (voidTask.isFaulted()) {
            ErrorHandler.handleError(fragment.activity,voidTask.getError(),null);
        }

        fragment.loadSettings();

        // refresh the switch states
        fragment.updateSwitches();

        return null;
    }
}
