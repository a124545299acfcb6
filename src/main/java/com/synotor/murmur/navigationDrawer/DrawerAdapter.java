/*
 * Backs the drawer's ExpandableListView with DrawerGroup entries, each holding optional
 * DrawerChild entries. addGroup and addChild append an entry and call notifyDataSetChanged so the
 * list redraws. selectItem sets each entry's selected flag and records the chosen fragment.
 * bindItem reads that flag when drawing rows to pick the icon, title color and badge background.
 */
package com.synotor.murmur.navigationDrawer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synotor.murmur.BaseFragment;
import com.synotor.murmur.R;

import java.util.ArrayList;

public class DrawerAdapter extends BaseExpandableListAdapter
{
    /**
     * Top-level entries in display order; an index here is the groupPos that the methods take.
     */
    private ArrayList<DrawerGroup> groups;
    private Context context;
    /**
     * Fragment of the entry last matched by selectItem; null until a call matches an entry.
     */
    private BaseFragment selectedFragment;


    public DrawerAdapter (Context context)
    {
        groups = new ArrayList<>();
        this.context = context;
    }


    @Override
    public int getGroupCount()
    {
        return groups.size();
    }


    @Override
    public int getChildrenCount (int groupPos)
    {
        return groups.get (groupPos).getChildCount();
    }


    @Override
    public Object getGroup (int groupPos)
    {
        return groups.get (groupPos);
    }


    @Override
    public Object getChild (int groupPos, int childPos)
    {
        return groups.get (groupPos).getChild (childPos);
    }


    @Override
    public long getGroupId (int groupPos)
    {
        // The id is just the position, not bound to an entry, and hasStableIds reports false
        // accordingly.
        return groupPos;
    }


    @Override
    public long getChildId (int groupPos, int childPos)
    {
        // Child ids repeat across groups: the first child of every group has id 0.
        return childPos;
    }


    @Override
    public boolean hasStableIds()
    {
        return false;
    }


    @Override
    public View getGroupView (int groupPos, boolean isExpanded, View rowView, ViewGroup parent)
    {
        // getting the item to be put in row
        DrawerGroup item = groups.get (groupPos);

        // A row is inflated only when no recycled row is offered. Recycled rows are rebound by
        // bindItem, so every property it sets must be set in both of its branches.
        if (rowView == null)
        {
            // inflating view from layout if loading for the first time.
            LayoutInflater inflater = LayoutInflater.from (context);
            rowView = inflater.inflate (R.layout.nav_drawer_item, null);
        }
        bindItem (item, rowView);

        return rowView;
    }


    @Override
    public View getChildView (int groupPos, int childPos, boolean isLastChild, View rowView, ViewGroup parent)
    {
        DrawerChild item = (DrawerChild) getChild (groupPos, childPos);

        if (rowView == null)
        {
            LayoutInflater inflater = LayoutInflater.from (context);
            rowView = inflater.inflate (R.layout.nav_drawer_item, null);

        }

        bindItem (item, rowView);
        return rowView;
    }


    /**
     * Title, icon and title color follow the entry's selected flag; the badge shows the count or
     * is hidden.
     */
    private void bindItem (DrawerItem item, View rowView)
    {
        ImageView iconView = (ImageView) rowView.findViewById (R.id.ivIcon);
        TextView titleView = (TextView) rowView.findViewById (R.id.tvTitle);
        TextView badgeView = (TextView) rowView.findViewById (R.id.badge);

        titleView.setText (item.getTitleResId());

        if (item.isSelected())
        {
            iconView.setImageResource (item.getSelectedIconResId());
            titleView.setTextColor (context.getResources().getColor (R.color.tiffany_blue));

            badgeView.setBackgroundResource (R.drawable.red_background);
        }
        else
        {
            iconView.setImageResource (item.getIconResId());
            titleView.setTextColor (context.getResources().getColor (R.color.dark_grey));
            badgeView.setBackgroundResource (R.drawable.tiffany_blue_background);
        }

        int badgeCount = item.getBadgeCount();
        // A zero count hides the badge with GONE so it takes no space; any other count is shown as
        // decimal text, e.g. 3 becomes "3".
        if (item.getBadgeCount() == 0)
        {
            badgeView.setVisibility (View.GONE);
        }
        else
        {
            badgeView.setVisibility (View.VISIBLE);
            badgeView.setText ("" + badgeCount);
        }
    } // end func.


    /**
     * Appends at the end, so the first group added is position 0, the one selectDefaultGroup
     * checks.
     */
    public void addGroup (int titleId, int iconId, int selectedIconId, Class<? extends BaseFragment> fragClass, Bundle args)
    {
        DrawerGroup group = new DrawerGroup (titleId, iconId, selectedIconId, fragClass, args);
        groups.add (group);
        notifyDataSetChanged();
    } // end func.


    /**
     * groupPos must name an existing group, or ArrayList.get throws IndexOutOfBoundsException.
     */
    public void addChild (int groupPos, int titleId, int iconId, int selectedIconId, Class<? extends BaseFragment> fragClass, Bundle args)
    {
        DrawerGroup group = groups.get (groupPos);
        group.addChild (titleId, iconId, selectedIconId, fragClass, args);
        notifyDataSetChanged();
    } // end func.


    /**
     * Pass childPosition -1 to select a childless group. For a group with children only the
     * matching child is flagged, and the group's own flag is left alone. E.g. selectItem(1, 2)
     * selects child 2 of group 1 and clears every other child and every childless group. If
     * nothing matches, all flags are cleared and selectedFragment keeps its old value.
     */
    public void selectItem (int groupPosition, int childPosition)
    {
        for (int i = 0; i < groups.size(); i++)
        {
            DrawerGroup group = groups.get (i);

            if (group.hasChildren())
            {
                for (int j = 0; j < group.getChildCount(); j++)
                {

                    DrawerChild item = group.getChild (j);

                    if (i == groupPosition && j == childPosition)
                    {
                        item.setSelected (true);
                        selectedFragment = item.getFragment();
                    }
                    else
                    {
                        item.setSelected (false);
                    }
                } // end for j
            }
            else
            {
                if (i == groupPosition)
                {
                    group.setSelected (true);
                    selectedFragment = group.getFragment();
                }
                else
                {
                    group.setSelected (false);
                }
            }

        }
        notifyDataSetChanged();
    } // end func.


    /**
     * selectItem sets this flag only on childless groups, so it does not reflect a selected child.
     */
    public boolean isGroupSelected (int pos)
    {
        DrawerGroup group = groups.get (pos);
        return group.isSelected();
    }


    public BaseFragment getSelectedFragment()
    {
        return selectedFragment;
    }


    @Override
    public boolean isChildSelectable (int groupPosition, int childPosition)
    {
        return true;
    }
} // end class.
