package com.synotor.murmur.navigationDrawer;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.synotor.murmur.BaseFragment;
import com.synotor.murmur.FragmentStackManager;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;

/**
 * A DrawerLayout that holds an expandable list of drawer entries. Each entry without children maps
 * to a fragment that replaces the main content when selected.
 */
public class NavigationDrawerFragment extends DrawerLayout
{
    private RelativeLayout drawerView;
    private ExpandableListView drawerList;

    private Toolbar toolbar;
    private DrawerAdapter adapter;
    private ActionBarDrawerToggle drawerToggle;

    private FragmentStackManager mainFragmentManager;
    private int containerId;
    private MainActivity activity;


    public NavigationDrawerFragment (Context context, AttributeSet attrs, int defStyle)
    {
        super (context, attrs, defStyle);
    }

    public NavigationDrawerFragment (Context context, AttributeSet attrs)
    {
        super (context, attrs);
    }

    public NavigationDrawerFragment (Context context)
    {
        super (context);
    }


    /**
     * Call this before addGroup, addChild or any selection, because it creates the adapter and
     * toggle they use. setMainFragmentManager must also run before the first selection.
     */
    public void setUp (MainActivity activity, RelativeLayout drawerView, Toolbar topToolbar, int toolbarId, int containerId)
    {
        this.activity = activity;
        this.containerId = containerId;
        this.drawerView = drawerView;

        drawerList = (ExpandableListView) this.drawerView.findViewById (R.id.drawerList);

        // remove the default group indicator of the ExpandableListView.
        drawerList.setGroupIndicator (null);

        // The adapter gets the activity that getActivity casts from this view's context, so the
        // view must live in a FragmentActivity.
        adapter = new DrawerAdapter (getActivity());
        drawerList.setAdapter (adapter);
        toolbar = topToolbar;

        // Both listeners return true, so the list never expands or collapses groups by itself;
        // selectGroup does that instead.
        drawerList.setOnGroupClickListener (new GroupClickListener (this));
        drawerList.setOnChildClickListener (new ChildClickListener (this));

        // The toggle is built from the toolbar, so toolbar must be assigned first.
        drawerToggle = createDrawerToggle();
        setDrawerListener (drawerToggle);

        getSupportActionBar().setDisplayHomeAsUpEnabled (true);
        getSupportActionBar().setDisplayShowHomeEnabled (true);
        getSupportActionBar().setHomeButtonEnabled (true);
        getSupportActionBar().setDisplayShowTitleEnabled (false);
    } // end func.


    public void setMainFragmentManager (FragmentStackManager manager)
    {
        mainFragmentManager = manager;
    } // end func.


    public Fragment getDrawerCurrentFragment()
    {
        return adapter.getSelectedFragment();
    } // end func.


    public void addGroup (int titleId, int iconId, int selectedIconId, Class<? extends BaseFragment> fragmentClass)
    {
        // Entries are always added with null arguments, so their fragments get no bundle.
        adapter.addGroup (titleId, iconId, selectedIconId, fragmentClass, null);
    } // end func.


    public void addChild (int groupPos, int titleId, int iconId, int selectedIconId, Class<? extends BaseFragment> fragmentClass)
    {
        adapter.addChild (groupPos, titleId, iconId, selectedIconId, fragmentClass, null);
    } // end func.


    // selects the first group if it is not selected yet; returns true if it was selected now.
    public boolean selectDefaultGroup()
    {
        boolean needSetContent  = false;
        // Throws if no group was added yet. A group 0 with children is never marked selected, so
        // this then returns true on every call.
        if (!adapter.isGroupSelected (0))
        {
            selectGroup (0);
            needSetContent = true;
        }
        return needSetContent;
    } // end func.


    /**
     * A group with children only toggles its expansion and leaves the selection unchanged. A group
     * without children becomes the selected entry and replaces the main content.
     */
    public void selectGroup (int pos)
    {
        DrawerGroup group = (DrawerGroup) adapter.getGroup (pos);

        if (group.hasChildren())
        {
            // the group click is consumed, so expanding and collapsing is done here.
            if (drawerList.isGroupExpanded (pos))
            {
                drawerList.collapseGroup (pos);
            }
            else
            {
                drawerList.expandGroup (pos);
            }
        }
        else
        {
            // collapse all groups
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                drawerList.collapseGroup (i);
            }
            // notify the adapter about selection to color the selected item and reset others.
            adapter.selectItem (pos, -1);

            // from the group, get the fragment
            BaseFragment fragment = group.getFragment();

            // replace the main content with the fragment
            mainFragmentManager.replaceFragment (fragment);

            // clear the fragment stack.
            mainFragmentManager.clearStack();

            closeDrawer (drawerView);
        }
    } // end func.


    /**
     * An out-of-range childPos makes getChild throw. The current group stays expanded so the
     * selected child stays visible.
     */
    public void selectChild (int groupPos, int childPos)
    {
        // collapse all groups except for current
        for (int i = 0 ; i < adapter.getGroupCount() ; i++) {
            if (i != groupPos) {
                drawerList.collapseGroup (i);
            }
        }

        // notify the adapter about selection to color the selected item and reset others.
        adapter.selectItem (groupPos, childPos);

        // from the group, get the childs fragment
        BaseFragment fragment = ((DrawerChild)adapter.getChild (groupPos, childPos)).getFragment();

        // replace the main content with the fragment
        mainFragmentManager.replaceFragment (fragment);

        // clear the fragment stack.
        mainFragmentManager.clearStack();

        closeDrawer (drawerView);
    } // end func.


    public ActionBarDrawerToggle getDrawerToggle()
    {
        return drawerToggle;
    } // end func.


    public boolean isDrawerShowing (){
        return isDrawerOpen (drawerView);
    }


    //****************************************************************************
    // NAVIGATION DRAWER TOGGLE

    private ActionBarDrawerToggle createDrawerToggle()
    {
        ActionBarDrawerToggle result = new ActionBarDrawerToggle (
                getActivity(),
                this,
                toolbar,
                R.string.drawer_open,
                R.string.drawer_close);
        return result;
    }

    /**
     * Assumes the view was inflated with a FragmentActivity context; any other context fails the
     * cast.
     */
    private FragmentActivity getActivity() {
        return (FragmentActivity) getContext();
    }

    /**
     * Throws ClassCastException if the hosting activity is not an AppCompatActivity.
     */
    private android.support.v7.app.ActionBar getSupportActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }
} // end class.
