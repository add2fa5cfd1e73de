/*
 * Adapter for the home screen's tab pager. Pages and their tab titles come from two lists matched
 * by index. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed and the
 * others stop at started.
 */
package com.velbevo.ccp.mvp.ui.module.main.home;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class HomePageAdapter extends FragmentStatePagerAdapter {

    public final List<Fragment> fragments;
    public final List<String> titles;

    public HomePageAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // The resume-only behaviour means only the visible page is resumed, which matters to any
        // tab code that runs in its fragment's onResume.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Delegates to the state-saving superclass, so a page removed from the pager keeps its
        // saved state for when it returns.
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the page count gives no title instead of an index error. A titles list
        // shorter than the fragments list would still throw for positions inside the count.
        if (position >= getCount()) {
            return null;
        }
        return titles.get(position);
    }

}
