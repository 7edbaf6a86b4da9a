/*
 * Feeds a pager from a fixed, caller-owned list of fragments served by position. Each tab title is
 * read from the fragment's "Title" argument.
 */
package com.obrirex.issdetector;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

class MyFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> myFragments;
    /**
     * Static, so all adapters share one value; the adapter never changes it itself, only callers
     * do through setPos.
     */
    static public int pos;

    public MyFragmentAdapter(FragmentManager fm, List<Fragment> myFragments) {
        super(fm);
        this.myFragments = myFragments;
    }

    public static int getPos() {
        return pos;
    }

    public static void setPos(int pos) {
        MyFragmentAdapter.pos = pos;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must lie within the list, or List.get throws IndexOutOfBoundsException.
        return myFragments.get(position);
    }

    @Override
    public int getCount() {
        return myFragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Returns the "Title" argument, "tab" when arguments exist without that key, and "" when
        // the fragment has no arguments at all.
        Bundle bundle = myFragments.get(position).getArguments();
        if (bundle != null) {
            return bundle.getString("Title", "tab");
        } else {
            return "";
        }
    }
}
