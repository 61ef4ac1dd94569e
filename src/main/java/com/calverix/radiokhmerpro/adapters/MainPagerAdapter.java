/*
 * Supplies a view pager with one page per Types entry: each position indexes the same list to get
 * both that page's StationsFragment and its tab title from getName.
 */
package com.calverix.radiokhmerpro.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calverix.radiokhmerpro.models.Types;
import com.calverix.radiokhmerpro.ui.home.StationsFragment;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private List<Types> typesList;

    /**
     * The list is kept by reference, so the page count and titles follow its current contents;
     * behavior is passed unchanged to FragmentPagerAdapter.
     */
    public MainPagerAdapter(FragmentManager fm, int behavior, List<Types> typesList) {
        super(fm, behavior);
        this.typesList = typesList;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets a fresh StationsFragment for the type at its position.
        return StationsFragment.newInstance(typesList.get(position));
    }

    @Override
    public int getCount() {
        return typesList.size();
    }

    @Override
    public CharSequence getPageTitle(int position){
        return typesList.get(position).getName();
    }

}
