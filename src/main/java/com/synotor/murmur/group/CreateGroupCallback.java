package com.synotor.murmur.group;

import a.j;
import a.k;

import com.synotor.murmur.ErrorHandler;

/**
 * Runs when group creation finishes. It always hides the progress first, then shows the error or
 * leaves the screen.
 */
class CreateGroupCallback implements j<Void, Object> {
    final CreateGroupClickListener listener;

    CreateGroupCallback(CreateGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object then(k<Void> task) {
        listener.owner.activity.hideProgress();
        // On failure the user stays on the form, so the typed name and description are kept for a
        // retry.
        if (task.d()) {
            ErrorHandler.handleError(listener.owner.activity, task.f(), null);
        } else {
            listener.owner.activity.goBack();
        }
        return null;
    }
}
