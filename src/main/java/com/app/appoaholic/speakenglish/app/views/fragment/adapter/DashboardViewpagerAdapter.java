/*
 * Supplies the dashboard pager with four fragments created once, up front: the practice screen
 * (given a "from" argument of 0), then the learn, word and profile screens, in that order. getItem
 * returns the same instance for a position every time. The page count is fixed to the list size
 * taken in the constructor.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.appoaholic.speakenglish.app.views.fragment.DashboardFragmentPracticeV2;
import com.app.appoaholic.speakenglish.app.views.fragment.FragmentWord;
import com.app.appoaholic.speakenglish.app.views.fragment.LearnFragment;
import com.app.appoaholic.speakenglish.app.views.fragment.ProfileFragmentV2;

import java.util.ArrayList;
import java.util.List;

public class DashboardViewpagerAdapter extends FragmentStatePagerAdapter {
   // Count number of tabs
    int mNumOfTabs;
    List<Fragment> fragmentList = new ArrayList<>();
//Constructor to the class
    public DashboardViewpagerAdapter(FragmentManager fm) {
        super(fm);
        initFragments();
        // Must come after initFragments; read before it, the list would be empty and the count
        // would be 0.
        this.mNumOfTabs = fragmentList.size();
    }
    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    private void initFragments(){
        DashboardFragmentPracticeV2 practiceFragment = new DashboardFragmentPracticeV2();
        Bundle arguments = new Bundle();
        arguments.putInt("from",0);
        practiceFragment.setArguments(arguments);

        fragmentList.add(practiceFragment);

        fragmentList.add(new LearnFragment());

        fragmentList.add(new FragmentWord());

        fragmentList.add(new ProfileFragmentV2());

    }


}
