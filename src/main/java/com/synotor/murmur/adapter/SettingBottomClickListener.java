/*
 * Opens the page of a bottom-option row (type 3), building the fragment from its class on the
 * first click and keeping it on the item for later clicks.
 */
package com.synotor.murmur.adapter;

import android.view.View;

import com.synotor.murmur.ErrorHandler;

class SettingBottomClickListener implements View.OnClickListener {
    final SettingItem item;

    SettingBottomClickListener(SettingItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        if (item.page == null) {
            try {
                // A reflection failure is reported through ErrorHandler rather than thrown.
                item.page = item.pageClass.newInstance();
            } catch (Exception e) {
                ErrorHandler.handleError(item.adapter.activity, e, null);
            }
        }
        item.adapter.activity.showFragment(item.page);
    }
}
