/*
 * Supplies a ViewPager with a fixed list of prepared fragments and their tab titles, both indexed
 * by position. Pages are never torn down as the user swipes away, because the destroyItem override
 * has an empty body and skips the parent's removal.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class StewardPageAdapter extends FragmentStatePagerAdapter {

    public final List<Fragment> fragments;
    public final List<String> titles;

    public StewardPageAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // With this behavior only the page on screen reaches the resumed state; the other pages
        // stay at started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance instead of building a new one, so each position always maps
        // to the same fragment from the list.
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the fragment count get no title. Below that count, titles must have an
        // entry for every fragment, or the get call throws.
        if (position >= getCount()) {
            return null;
        }
        return titles.get(position);
    }

    /**
     * 不进行销毁
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }
}
