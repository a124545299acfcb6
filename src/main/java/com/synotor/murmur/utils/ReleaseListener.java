/*
 * Clears ListPresenter.animating when the container width animator of an expand ends, so the next
 * expand, collapse or back press can proceed. Until then TouchBlockListener keeps swallowing
 * touches on the comment input.
 */
package com.synotor.murmur.utils;

import com.nineoldandroids.animation.Animator;

class ReleaseListener implements Animator.AnimatorListener {
    final ListPresenter owner;
    ReleaseListener(ListPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only onAnimationEnd clears animating; the other callbacks leave it unchanged.
        owner.animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        ;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        ;
    }
}
