package com.synotor.murmur.utils;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.a.a.x;

class MarginUpdateListener implements x {
    final ListPresenter owner;
    final RelativeLayout layout;
    MarginUpdateListener(ListPresenter presenter, RelativeLayout targetView) {
        owner = presenter;
        layout = targetView;
    }

    @Override
    public void a(com.a.a.q animation) {
        int height = (Integer)animation.f();
        ViewGroup.MarginLayoutParams layoutParameters
                = (ViewGroup.MarginLayoutParams)layout.getLayoutParams();
        layoutParameters.bottomMargin = height;
        layout.setLayoutParams(layoutParameters);
    }
}
