/*
 * Supplies a two-page pager with the login and register fragments. Pages are keyed by the strings
 * in titles, whose order fixes the positions: 0 is login and 1 is register. getItem returns the
 * fragment built in the constructor, and getPageTitle turns each key into a localized string
 * resource.
 */
package com.synotor.murmur.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.synotor.murmur.R;
import com.synotor.murmur.loginActivities.LoginActivity;
import com.synotor.murmur.loginActivities.LoginFragment;
import com.synotor.murmur.loginActivities.RegisterFragment;

import java.util.ArrayList;

public class LoginPagerAdapter extends FragmentPagerAdapter {
    private LoginActivity activity;
    /**
     * Parallel to titles: index i holds the fragment for titles.get(i).
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    public LoginPagerAdapter(FragmentManager fm, LoginActivity activity) {
        super(fm);
        this.activity = activity;

        // These keys are matched literally by the switches below, so renaming one here needs the
        // same change there.
        titles.add(0, "login");
        titles.add(1, "register");

        Fragment f1 = LoginFragment.newInstance();
        Fragment f2 = RegisterFragment.newInstance();

        fragments.add(0, f1);
        fragments.add(1, f2);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment result;
        // The fragment created up front is used; the else branch only fills a missing one.
        if (fragments.size() > position && fragments.get(position) != null) {
            result = fragments.get(position);
        } else {
            // Reached only when there is no usable fragment at this position; the title decides
            // which kind to build.
            String title = titles.get(position);
            switch (title) {
                case "login":
                    result = LoginFragment.newInstance();
                    fragments.add(position, result);
                    break;
                case "register":
                    result = RegisterFragment.newInstance();
                    fragments.add(position, result);
                    break;
                // An unknown key yields no fragment.
                default:
                    result = null;
                    break;
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        // The count comes from titles alone, so fragments has to keep pace with it.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String result;
        switch (titles.get(position)) {
            case "register":
                result = activity.getString(R.string.register);
                break;
            case "login":
                result = activity.getString(R.string.login);
                break;
            // An unknown key yields a null title.
            default:
                result = null;
                break;
        }
        return result;
    }
}
