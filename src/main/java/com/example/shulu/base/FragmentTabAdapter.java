/*
 * Pager adapter that serves a fixed list of fragments, with optional titles, and resumes only the
 * current page. Item ids are a movable base plus the position, so shifting the base makes the
 * pager treat every page as new.
 */
package com.example.shulu.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * Base added to each position to form item ids; it only grows through shiftItemIds.
     */
    private long itemId = 0;

    public FragmentTabAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    public FragmentTabAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return itemId + position;
    }

    public void shiftItemIds(int shift) {
        // Example: with 3 fragments and shift 0, the base goes from 0 to 3 and ids become 3, 4, 5.
        // No old id is reused, so FragmentPagerAdapter, which tags fragments by item id, asks
        // getItem again instead of reattaching old fragments.
        itemId += getCount() + shift;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns an empty string when there are no titles, as with the two-argument constructor,
        // or when the list is too short.
        if (titles != null && titles.size() > position)
            return titles.get(position);
        else
            return "";
    }

}
