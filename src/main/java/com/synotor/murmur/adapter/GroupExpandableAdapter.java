/*
 * Feeds an ExpandableListView from PageLoader groups. Each group is one PageLoader, and that
 * loader supplies the group's child count and children. The constructor adds a single loader,
 * titled all_groups. Child rows bind through GroupChildItem into a tagged ItemViewHolder, and
 * showing a child may ask its loader for the next page.
 */
package com.synotor.murmur.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;

import java.util.ArrayList;

public class GroupExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Indexed by group position; getGroup, getChildrenCount and getChild all read it.
     */
    ArrayList<PageLoader> groups;
    private LayoutInflater inflater;
    MainActivity activity;

    public GroupExpandableAdapter(MainActivity activity) {
        super();
        groups = new ArrayList<PageLoader>();
        this.activity = activity;
        inflater = LayoutInflater.from(activity);

        groups.add(new PageLoader(this, activity, this, R.string.all_groups, false));
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getCount();
    }

    @Override
    public PageLoader getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public GroupChildItem getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItem(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PageLoader item = getGroup(groupPosition);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_list_group, null);
        }

        // Group rows keep no tag, so the title view is looked up on every call, whether the row is
        // recycled or new.
        TextView title = (TextView) convertView.findViewById(R.id.title);
        title.setText(item.getTitleRes());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PageLoader pageLoader = getGroup(groupPosition);
        GroupChildItem item = pageLoader.getItem(childPosition);

        ItemViewHolder itemView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_list_child, null);
            // A new row stores its ItemViewHolder as the tag, so a recycled convertView skips the
            // view lookups.
            itemView = new ItemViewHolder(this, convertView);
            convertView.setTag(itemView);
        } else {
            itemView = (ItemViewHolder) convertView.getTag();
        }

        // Binding overwrites the text, the listeners and the option visibility, which a recycled
        // row may still hold from another child.
        item.bind(itemView);

        // The loader decides from childPosition whether to fetch its next page; it is asked on
        // every child view that is built.
        if (pageLoader.shouldLoadMore(childPosition)) {
            pageLoader.loadNextPage();
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
