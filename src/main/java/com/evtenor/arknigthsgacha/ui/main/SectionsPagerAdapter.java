/*
 * Supplies the three tabs of a pager from one BannersHistory, loaded for the banner named in the
 * intent's "bannerName" extra. Pages 0 and 1 are PlaceholderFragments holding the six-star and
 * five-star lists with column-count keys "switch1" and "switch2", and every other position gets a
 * ResultListFragment with all operators. Since getItemPosition returns POSITION_NONE, each data
 * change rebuilds every page from the current lists.
 */
package com.evtenor.arknigthsgacha.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evtenor.arknigthsgacha.BannersHistory;

/**
 * A [FragmentStatePagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

    private static final String[] TAB_TITLES = new String[]{
            "6★ Operator",
            "5★ Operator",
            "All Operator",
    };
    BannersHistory bannersHistory;
    public SectionsPagerAdapter(FragmentManager fm, Context context, Intent intent) {
        super(fm);
        Bundle extras = intent.getExtras();
        this.bannersHistory = new BannersHistory(context);
        bannersHistory.prepareData(extras.getString("bannerName"));
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.

        if (position == 0){
            // "switch1" becomes the SharedPreferences key under which PlaceholderFragment looks up
            // its column count.
            return new PlaceholderFragment(this.bannersHistory.sixStarOperators, "switch1");
        }
        else if (position == 1){
            return new PlaceholderFragment(this.bannersHistory.fiveStarOperators, "switch2");
        }
        else {
            return new ResultListFragment(this.bannersHistory.allOperators);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TAB_TITLES[position];
    }

    @Override
    public int getCount() {
        // Yields 3, so the pager asks getItem and getPageTitle only for positions 0 to 2.
        return TAB_TITLES.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // Always recreate pages when the data set changes
        return POSITION_NONE;
    }
}
