/*
 * Forwards a tapped group header to NavigationDrawerFragment.selectGroup, which toggles a group
 * that has children or selects a childless one.
 */
package com.synotor.murmur.navigationDrawer;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener
{
    final NavigationDrawerFragment drawer;

    GroupClickListener (NavigationDrawerFragment owner)
    {
        drawer = owner;
    }


    @Override
    public boolean onGroupClick (ExpandableListView parent, View v, int groupPosition, long id)
    {
        drawer.selectGroup (groupPosition);
        // true consumes the click, so the list's own expand and collapse does not run.
        return true;
    }

} // end class.
