package com.synotor.murmur.utils;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Copies an integer from getAnimatedValue() into the view's width or height on each call.
 */
class LayoutSizeCallback implements ValueAnimator.AnimatorUpdateListener {

    final ListPresenter presenter;
    final View view;
    // 0 animates the width, 1 the height
    final int dimension;

    LayoutSizeCallback(ListPresenter presenter, View view, int dimension) {
        this.presenter = presenter;
        this.view = view;
        this.dimension = dimension;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Throws ClassCastException if getAnimatedValue() does not return an Integer.
        int value = (Integer)valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams localLayoutParams = this.view.getLayoutParams();
        // Any dimension other than 0 or 1 changes nothing but still reapplies the params.
        if (this.dimension == 0)
            localLayoutParams.width = value;
        else if (this.dimension == 1)
            localLayoutParams.height = value;

        // Setting the params again is what makes the view lay out with the new size.
        this.view.setLayoutParams(localLayoutParams);
    }

}
