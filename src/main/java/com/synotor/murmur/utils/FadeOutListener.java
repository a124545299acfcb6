package com.synotor.murmur.utils;

import android.view.View;
import android.widget.RelativeLayout;

class FadeOutListener extends com.a.a.c {
    final ListPresenter owner;
    final int mode;
    final RelativeLayout layout;

    FadeOutListener(ListPresenter presenter, int type, RelativeLayout target) {
        owner = presenter;
        mode = type;
        layout = target;
    }

    @Override
    public void b(com.a.a.a_2 animation) {
        // Only the collapse direction hides the bar at the end; for expand it stays visible.
        if (mode == 1) {
            layout.setVisibility(View.GONE);
        }
    }
}
