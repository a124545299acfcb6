/*
 * Opens the settings page for an action row, creating its fragment by reflection on the first
 * click and reusing that instance on later clicks.
 */
package com.synotor.murmur.adapter;

import android.view.View;

import com.synotor.murmur.ErrorHandler;

class SettingActionClickListener implements View.OnClickListener {
    final SettingItem item;

    SettingActionClickListener(SettingItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        if (item.page == null) {
            try {
                // newInstance needs an accessible no-argument constructor on the fragment class.
                item.page = item.pageClass.newInstance();
            } catch (Exception e) {
                ErrorHandler.handleError(item.adapter.activity, e, null);
            }
        }
        item.adapter.activity.showFragment(item.page);
    }
}
