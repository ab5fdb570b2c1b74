/*
 * Serves the home screen's pager from a list of fragments that stays empty until populateFragments
 * fills it. Until that call getCount is zero, and getItem reads straight from the list by index.
 */
package com.ellevik.learnarabic.translator.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ellevik.learnarabic.translator.fragments.LearnArabicFragment;
import com.ellevik.learnarabic.translator.fragments.OtherFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's pages: 0 is the learn-Arabic page and 1 the others page.
 */
public class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public FragmentPagerAdapter(@NonNull FragmentManager fm) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state; the other page stops at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Each call appends both pages again, so calling it twice gives four pages.
     */
    public void populateFragments() {
        fragments.add(new LearnArabicFragment());
        fragments.add(new OtherFragment());
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException; no page is built on
        // demand.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
