/*
 * Builds the row of option buttons and switches the child fragment shown in the options container.
 * Tabs are registered with addTab first. attach then creates an ImageView per tab in the given
 * row, wires a click listener by list position and reselects the remembered index, so it must run
 * after all addTab calls. select swaps the chosen tab's fragment into the host's child fragment
 * manager and refreshes every icon's selected state.
 */
package com.synotor.murmur.fragments;

import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synotor.murmur.R;

import java.util.ArrayList;

class OptionTabController {

    final PostFragment owner;
    private Fragment host;
    private Fragment currentFragment;
    private final int fragmentContainerId;
    private LinearLayout container;

    private ArrayList<OptionTab> tabs;
    private int selectedIndex;
    private final int buttonSize, buttonPadding;
    private final int backgroundRes;

    public OptionTabController(PostFragment owner, Fragment host,
                               int fragmentContainerId) {

        this.owner = owner;
        selectedIndex = 0;
        tabs = new ArrayList<>();

        this.host = host;
        this.fragmentContainerId = fragmentContainerId;

        // Before Lollipop the borderless ripple attribute does not exist, so -1 means "no
        // background" and addTabView skips setting one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            backgroundRes = -1;
        } else {
            int[] attrs = { android.R.attr.selectableItemBackgroundBorderless };
            TypedValue outValue = new TypedValue();
            TypedArray styledAttributes = owner.mainActivity.obtainStyledAttributes(
                    outValue.data, attrs);
            // getResourceId also yields -1 when the theme does not define the attribute, which
            // gives the same no-background result.
            int bgRes = styledAttributes.getResourceId(0, -1);
            backgroundRes = bgRes;
            styledAttributes.recycle();
        }

        buttonSize = owner.mainActivity.getResources().
                getDimensionPixelSize(R.dimen.post_option_btn_dim);
        buttonPadding = owner.mainActivity.getResources().
                getDimensionPixelSize(R.dimen.post_option_btn_padding);
    }

    public void addTab(Class<? extends Fragment> fragmentClass,
                                 int id, int iconResId, int selectedIconResId) {

        OptionTab tab = new OptionTab(owner, fragmentClass, id, iconResId,
                selectedIconResId);
        tabs.add(tab);
    }

    public void addTabView(OptionTab tab) {
        // add and prepare buttons
        ImageView tabBtn = new ImageView(owner.mainActivity);
        // Every button has a fixed size and weight 1, so the row's spare width is shared evenly
        // between them.
        LinearLayout.LayoutParams optionBtnLayout = new LinearLayout.LayoutParams(
                buttonSize, buttonSize, 1f);
        tabBtn.setId(tab.viewId);
        tabBtn.setImageResource(tab.iconResId);
        tabBtn.setPadding(buttonPadding, buttonPadding, buttonPadding,
                buttonPadding);
        if (backgroundRes != -1) {
            tabBtn.setBackgroundResource(backgroundRes);
        }
        tabBtn.setClickable(true);
        container.addView(tabBtn, optionBtnLayout);

        tab.icon = tabBtn;
    }

    public void select(int i) {
        currentFragment = tabs.get(i).getFragment();
        // Remembering the index lets a later attach, after the view is recreated, reopen the same
        // tab.
        selectedIndex = i;
        // i must be a valid position in tabs, or get throws before anything changes.
        host.getChildFragmentManager().beginTransaction().replace(fragmentContainerId, currentFragment).commit();

        for (int j = 0; j < tabs.size(); j++) {
            OptionTab tab = tabs.get(j);
            tab.setSelected(j == i);
        }
    }

    public void attach(LinearLayout container) {
        this.container = container;
        for (int i = 0; i < tabs.size(); i++) {
            OptionTab tab = tabs.get(i);
            addTabView(tab);
            // The listener's index is the list position, which is the same index that select
            // takes.
            tab.icon.setOnClickListener(new OptionTabClickListener(this, i));
        }
        select(selectedIndex);
    }
}
