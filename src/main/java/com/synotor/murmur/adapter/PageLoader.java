/*
 * Pages one section of the group list for GroupExpandableAdapter, passing includeOwn to every
 * fetch and to each GroupChildItem. The constructor starts a reload at once. PageLoadContinuation
 * replaces the items and PageAppendContinuation appends to them; each advances pageIndex and
 * notifies the adapter. shouldLoadMore tells the adapter when a bound position is close enough to
 * the end to call loadNextPage.
 */
package com.synotor.murmur.adapter;

import com.parse.ParseObject;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.MainActivity;

import java.util.ArrayList;
import java.util.Date;

class PageLoader {

    final GroupExpandableAdapter owner;
    private ArrayList<GroupChildItem> items;
    MainActivity activity;
    GroupExpandableAdapter adapter;

    private boolean includeOwn;
    boolean loadingInProgress;
    private Date lastRequestTime;
    /**
     * String resource for the section title, returned by getTitleRes.
     */
    private int titleRes;

    int pageIndex;
    boolean exhausted;

    public PageLoader(GroupExpandableAdapter owner, MainActivity activity,
                      GroupExpandableAdapter adapter, int titleRes, boolean includeOwn) {
        this.owner = owner;
        this.activity = activity;
        this.adapter = adapter;
        this.titleRes = titleRes;
        this.includeOwn = includeOwn;

        items = new ArrayList<GroupChildItem>();
        pageIndex = 0;
        loadingInProgress = false;
        exhausted = false;
        reload();
    }

    public GroupChildItem getItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void appendItems(ArrayList<ParseObject> groups) {
        for (ParseObject group : groups) {
            // Each item is created with the loader's owner and its includeOwn flag.
            items.add(new GroupChildItem(owner, group, includeOwn));
        }
    }

    public void replaceItems(ArrayList<ParseObject> groups) {
        items.clear();
        for (ParseObject group : groups) {
            items.add(new GroupChildItem(owner, group, includeOwn));
        }
    }

    public void reload() {
        pageIndex = 0;
        exhausted = false;
        // A new request time is taken on every reload and kept for the pages that follow.
        lastRequestTime = new Date();
        AccountUtils.fetchGroupPage(activity, activity.currentUser,
                pageIndex, 12, includeOwn, lastRequestTime).continueWith(new PageLoadContinuation(this));
    }

    public void loadNextPage() {
        if (pageIndex == 0) {
            lastRequestTime = new Date();
        }
        // Cleared by PageAppendContinuation; until then a row bound again does not request the
        // same page twice.
        loadingInProgress = true;
        AccountUtils.fetchGroupPage(activity, activity.currentUser,
                pageIndex, 12, includeOwn, lastRequestTime).continueWith(new PageAppendContinuation(this));
    }

    public boolean shouldLoadMore(int position) {
        // True only for the third item from the end of a list of at least 3 items, with no request
        // pending and pages left; with 12 items that is position 9.
        return !loadingInProgress && !exhausted && getCount() >= 3 && position == getCount() - 3;
    }
}
