package com.synotor.murmur.utils;

class CollapseEndListener implements com.a.a.b {
    final ListPresenter owner;
    CollapseEndListener(ListPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void a(com.a.a.a_2 animation) {
        ;
    }

    @Override
    public void b(com.a.a.a_2 animation) {
        // Clears animating first, then updates the comment and post hosts, and finally cancels the
        // repeating shift animator started by expand.
        owner.animating = false;
        owner.commentHost.showEmpty();
        owner.postHost.clearSelection();
        // stop the shift animator
        owner.animateHighlight(false);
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
