package com.synotor.murmur.utils;

import android.widget.TextView;

import com.a.a.x;

class HeightUpdateListener implements x {
    final ListPresenter owner;
    final TextView textView;
    HeightUpdateListener(ListPresenter presenter, TextView target) {
        owner = presenter;
        textView = target;
    }

    @Override
    public void a(com.a.a.q animation) {
        int value = (Integer) animation.f();
        // Recorded on every update so collapse starts from the last height reached, even after an
        // interrupted expand.
        owner.commentHeight = value;
        textView.setHeight(value);
    }
}
