/*
 * Serves onboarding pages from a list filled by addFragment, so pages appear in the order of the
 * calls. getCount reads the list size and no change notification is sent, so pages are meant to be
 * added before the adapter is set on a pager.
 */
package com.app.appoaholic.speakenglish.app.views.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Onboarding pages in the order they were added. getItem returns the added instance itself.
 */
public class OnBoardFragmentAdapter extends FragmentStatePagerAdapter {
    List<Fragment> fragmentList = new ArrayList<>();

    public OnBoardFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        fragmentList.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // An index outside the list throws IndexOutOfBoundsException.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
