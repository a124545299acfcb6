package com.synotor.murmur.utils;

import android.view.View;

import com.a.a.x;

class FloatUpdateListener implements x {
    final ListPresenter owner;
    final int mode;
    final View view;
    FloatUpdateListener(ListPresenter presenter, int type, View target) {
        owner = presenter;
        mode = type;
        view = target;
    }

    @Override
    public void a(com.a.a.q animation) {
        // The cast requires an animator built from float values.
        float value = (Float) animation.f();
        // Only modes 0 and 1 apply the value; any other mode ignores every update.
        if (mode == 0) {
            com.a.c.a_2.a(view, value);
        } else if (mode == 1) {
            com.a.c.a_2.b(view, value);
        }
    }
}
