/*
 * Writes each value animated by createMarginAnimator into the comment bar's bottom margin, sliding
 * the bar between minus its height and 0.
 */
package com.synotor.murmur.utils;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;

class MarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ListPresenter owner;
    final RelativeLayout layout;
    MarginUpdateListener(ListPresenter presenter, RelativeLayout targetView) {
        owner = presenter;
        layout = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int height = (Integer)animation.getAnimatedValue();
        // The bar's parent must supply MarginLayoutParams or this cast throws; setLayoutParams
        // makes the changed margin take effect in a new layout pass.
        ViewGroup.MarginLayoutParams layoutParameters
                = (ViewGroup.MarginLayoutParams)layout.getLayoutParams();
        layoutParameters.bottomMargin = height;
        layout.setLayoutParams(layoutParameters);
    }
}
