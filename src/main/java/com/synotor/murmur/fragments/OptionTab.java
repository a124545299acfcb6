/*
 * Describes one option tab of the post form: the fragment class it shows and the icon that swaps
 * between its normal and selected images. The fragment is created on the first request and reused
 * after that. The controller must set icon before setSelected is called.
 */
package com.synotor.murmur.fragments;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.synotor.murmur.ErrorHandler;

class OptionTab {
    final PostFragment owner;
    private Class<? extends Fragment> fragmentClass;

    private Fragment fragment;

    ImageView icon;
    int viewId, iconResId;
    private int selectedIconResId;
    private boolean selected;

    public OptionTab(PostFragment owner, Class<? extends Fragment> fragmentClass,
                     int id, int iconResId, int selectedIconResId) {

        this.owner = owner;
        this.fragmentClass = fragmentClass;
        this.viewId = id;
        this.iconResId = iconResId;
        this.selectedIconResId = selectedIconResId;
    }

    public Fragment getFragment() {
        // If newInstance fails, the error is reported and null is returned, and the next call
        // tries again.
        if (fragment == null) {
            try {
                fragment = fragmentClass.newInstance();
            } catch (Exception e) {
                ErrorHandler.handleError(owner.mainActivity, e, null);
            }
        }
        return fragment;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            this.icon.setImageResource(selectedIconResId);
        } else {
            this.icon.setImageResource(iconResId);
        }
    }
}
