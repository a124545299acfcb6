/*
 * Sets the post text view's height on each frame and copies it into ListPresenter.commentHeight,
 * which createHeightAnimator uses as the start height of the next collapse.
 */
package com.synotor.murmur.utils;

import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ListPresenter owner;
    final TextView textView;
    HeightUpdateListener(ListPresenter presenter, TextView target) {
        owner = presenter;
        textView = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        owner.commentHeight = value;
        textView.setHeight(value);
    }
}
