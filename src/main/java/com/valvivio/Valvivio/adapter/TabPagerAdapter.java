/*
 * Feeds a ViewPager the fragments of a list supplied by the caller: position i returns element i,
 * and the page count is the list size.
 */
package com.valvivio.Valvivio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private List fragments;

    public TabPagerAdapter(FragmentManager manager,
                           List fragments) {
        super(manager);
        // The list is kept by reference, so later changes to it change getCount.
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int position) {
        Log.d("VALVIVIO", "GET Item TabPagerAdapter para posicion=" + position);
        //Asignamos un fragment segun la posicion
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
