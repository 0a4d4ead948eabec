/*
 * Feeds a fixed list of fragments to a ViewPager through FragmentPagerAdapter: the page count is
 * the list's size, and each page index returns the fragment stored at that position in the list.
 */
package com.brivalio.ydjbusiness.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CommonViewPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> listfg;
    public CommonViewPagerAdapter(FragmentManager supportFragmentManager, List<Fragment> listfg) {
        super(supportFragmentManager);
        this.listfg = listfg;
    }

    @Override
    public Fragment getItem(int position) {
        return listfg.get(position);
    }

    @Override
    public int getCount() {

        // A null list reports zero pages instead of throwing.
        return listfg == null ? 0 : listfg.size();
    }
}
