package com.synotor.murmur.utils;

class ReleaseListener implements com.a.a.b {
    final ListPresenter owner;
    ReleaseListener(ListPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void a(com.a.a.a_2 animation) {
        ;
    }

    @Override
    public void b(com.a.a.a_2 animation) {
        // Only callback b clears animating; the other callbacks leave it unchanged.
        owner.animating = false;
    }

    @Override
    public void c(com.a.a.a_2 animation) {
        ;
    }

    @Override
    public void d(com.a.a.a_2 animation) {
        ;
    }
}
