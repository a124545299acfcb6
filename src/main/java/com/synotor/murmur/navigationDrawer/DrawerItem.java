/*
 * Holds one drawer entry's data: title and icon resource ids, a selected flag, a badge count, and
 * the fragment class and arguments used to build its screen. The fragment is created lazily on the
 * first successful getFragment call and then cached, so later calls return the same instance.
 */
package com.synotor.murmur.navigationDrawer;

import android.os.Bundle;

import com.synotor.murmur.BaseFragment;
import com.synotor.murmur.ErrorHandler;

public class DrawerItem
{
    private boolean selected;
    private int titleResId;
    private int iconResId;
    private int selectedIconResId;
    private int badgeCount;
    private Class<? extends BaseFragment> fragmentClass;
    /**
     * Lazily built cache; null until getFragment succeeds.
     */
    private BaseFragment fragment;
    private Bundle arguments;

    public DrawerItem()
    {
        badgeCount = 0;
        selected = false;
    }

    public DrawerItem (int titleId, int iconId, int selectedIconId, Class<? extends BaseFragment> fragClass, Bundle arguments)
    {
        this.badgeCount = 0;
        this.selected = false;
        this.titleResId = titleId;
        this.iconResId = iconId;
        this.selectedIconResId = selectedIconId;
        this.fragmentClass = fragClass;
        this.arguments = arguments;
    }


    public int getTitleResId()
    {
        return titleResId;
    }


    public int getIconResId()
    {
        return iconResId;
    }


    public int getSelectedIconResId()
    {
        return selectedIconResId;
    }


    /**
     * Builds the fragment through the class's no-argument constructor via newInstance. Any
     * exception, including one from a null fragment class, is passed to ErrorHandler; null is then
     * returned and the next call tries again.
     */
    public BaseFragment getFragment()
    {
        if (fragment == null)
        {
            try
            {
                fragment = getFragmentClass().newInstance();
                Bundle args = getArguments();
                if (args != null)
                {
                    // Arguments are attached before the fragment is handed out; null arguments are
                    // skipped.
                    fragment.setArguments (args);
                }

            }
            catch (Exception e)
            {
                ErrorHandler.printOrSaveError (e);

            }
        }
        return fragment;
    } // end func.


    public Class<? extends BaseFragment> getFragmentClass()
    {
        return fragmentClass;
    } // end func.


    public Bundle getArguments()
    {
        return arguments;
    }


    public void setSelected (boolean value)
    {
        selected = value;
    }


    public int getBadgeCount()
    {
        return badgeCount;
    }


    public boolean isSelected()
    {
        return selected;
    }

} // end class.
