/*
 * Leaf drawer entry nested under a DrawerGroup; it only passes its arguments to DrawerItem and
 * differs from it just by type.
 */
package com.synotor.murmur.navigationDrawer;

import android.os.Bundle;

import com.synotor.murmur.BaseFragment;

public class DrawerChild extends DrawerItem
{
	public DrawerChild() {}

	public DrawerChild (int titleId, int iconId, int selectedIconId, Class<? extends BaseFragment> fragClass, Bundle args)
	{
		super (titleId, iconId, selectedIconId, fragClass, args);
	}

} // end class.
