/*
 * Serves a fixed list of fragments to a pager, with a null list treated as empty. Page titles come
 * from the titles list only when it has one entry per fragment; otherwise the base class default
 * is used.
 */
package com.ixtalio.traight.scale.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixtalio.traight.scale.base.BaseFragment;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    public TabPagerAdapter(FragmentManager fm,ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (fragments == null){
            this.fragments = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // If the titles list is missing or its size differs from the fragment count, the base
        // class title is used, which is null by default.
        if(titles!=null&&titles.size()==fragments.size()){
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }
}
