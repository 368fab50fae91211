/*
 * Feeds a fragment pager from two caller-owned collections, giving one fragment and one title per
 * position.
 */
package com.welnorex.cleanrobot.ui.login;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class LoginPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "Robot/" + LoginPagerAdapter.class.getSimpleName();

    /**
     * Raw list, so getItem casts each element to Fragment; any other element fails with
     * ClassCastException when its page is requested.
     */
    private ArrayList fragments;
    private String[] titles;

    public LoginPagerAdapter(FragmentManager fm, ArrayList fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least getCount() entries.
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }
}
