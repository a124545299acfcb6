/*
 * Ends a comment-bar margin animation from createMarginAnimator. Mode 1, the slide-out, hides the
 * bar with GONE; mode 0, the slide-in, leaves it visible.
 */
package com.synotor.murmur.utils;

import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class FadeOutListener extends AnimatorListenerAdapter {
    final ListPresenter owner;
    final int mode;
    final RelativeLayout layout;

    FadeOutListener(ListPresenter presenter, int type, RelativeLayout target) {
        owner = presenter;
        mode = type;
        layout = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (mode == 1) {
            layout.setVisibility(View.GONE);
        }
    }
}
