/*
 * Click handler for one tab icon; it passes its fixed list position to the controller, which
 * selects that tab.
 */
package com.synotor.murmur.fragments;

import android.view.View;

class OptionTabClickListener implements View.OnClickListener {

    final OptionTabController controller;
    final int index;

    OptionTabClickListener(OptionTabController controller, int index) {
        this.controller = controller;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        controller.select(this.index);
    }
}
