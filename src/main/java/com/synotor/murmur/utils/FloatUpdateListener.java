/*
 * Applies each frame of a float animator to a view's position: mode 0 sets X, mode 1 sets Y, and
 * any other mode leaves the view unchanged. ListPresenter uses mode 0 to move the post container's
 * X from its own offset to the list's.
 */
package com.synotor.murmur.utils;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class FloatUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ListPresenter owner;
    final int mode;
    final View view;
    FloatUpdateListener(ListPresenter presenter, int type, View target) {
        owner = presenter;
        mode = type;
        view = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (mode == 0) {
            ViewHelper.setX(view, value);
        } else if (mode == 1) {
            ViewHelper.setY(view, value);
        }
    }
}
