/*
 * Forwards a tapped child row of the drawer's expandable list to
 * NavigationDrawerFragment.selectChild, which selects it, shows its fragment and closes the
 * drawer; returning true marks the click handled.
 */
package com.synotor.murmur.navigationDrawer;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener
{
    final NavigationDrawerFragment drawer;


    ChildClickListener (NavigationDrawerFragment owner)
    {
        drawer = owner;
    }


    @Override
    public boolean onChildClick (ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
    {
        drawer.selectChild (groupPosition, childPosition);
        return true;
    }
} // end class.
