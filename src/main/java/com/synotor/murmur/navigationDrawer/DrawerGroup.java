/*
 * Top-level drawer entry that also owns an ordered list of DrawerChild entries. DrawerAdapter and
 * NavigationDrawerFragment check whether that list is empty to decide if a click expands the group
 * or selects it.
 */
package com.synotor.murmur.navigationDrawer;

import android.os.Bundle;

import com.synotor.murmur.BaseFragment;

import java.util.ArrayList;

public class DrawerGroup extends DrawerItem
{
	/**
	 * Created in both constructors, so it is never null; a child's index here is its childPos.
	 */
	private ArrayList<DrawerChild> children;

	public DrawerGroup()
	{
		children = new ArrayList<>();
	}

	public DrawerGroup (int titleId, int iconId, int selectedIconId, Class<? extends BaseFragment> fragClass, Bundle args)
	{
		super (titleId, iconId, selectedIconId, fragClass, args);
		children = new ArrayList<>();
	}

	public void addChild (int titleId, int iconId, int selectedIconId, Class<? extends BaseFragment> fragClass, Bundle args)
	{
		DrawerChild child = new DrawerChild (titleId, iconId, selectedIconId, fragClass, args);
		children.add (child);
	} // end func.

	public int getChildCount()
	{
		return children.size();
	}

	public boolean hasChildren()
	{
		return children.size() != 0;
	}

	public DrawerChild getChild (int pos)
	{
		return children.get (pos);
	}
} // end class.
