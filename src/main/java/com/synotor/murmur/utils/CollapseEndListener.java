/*
 * Finishes a collapse once the container width animator from ListPresenter.collapse ends. It
 * clears the animating flag, calls commentHost.showPostOnly, clears the expanded-post mark and
 * cancels the repeating shift animator through animateHighlight(false).
 */
package com.synotor.murmur.utils;

import com.nineoldandroids.animation.Animator;

class CollapseEndListener implements Animator.AnimatorListener {
    final ListPresenter owner;
    CollapseEndListener(ListPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.animating = false;
        owner.commentHost.showPostOnly();
        owner.postHost.clearPostExpanded();
        // stop the shift animator
        owner.animateHighlight(false);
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
