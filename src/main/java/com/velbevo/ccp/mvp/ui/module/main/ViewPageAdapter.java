/*
 * Pager adapter that serves fragments from a list given by the caller. The list order is the page
 * order, and the page count is the list size.
 */
package com.velbevo.ccp.mvp.ui.module.main;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ViewPageAdapter extends FragmentStatePagerAdapter {

  public List<Fragment> fragments;

  /**
   * behavior is passed straight to FragmentStatePagerAdapter. The list reference is stored rather
   * than copied, so later changes to it show through getCount and getItem.
   */
  public ViewPageAdapter(@NonNull FragmentManager fm, int behavior, Context context, List<Fragment> fragments) {
    super(fm, behavior);
    this.fragments = fragments;
  }



  @Override
  public int getCount() {
    return fragments.size();
  }

  @NonNull
  @Override
  public Fragment getItem(int position) {
    // Returns the same instance each time, so a page is never rebuilt from scratch by this
    // adapter.
    return fragments.get(position);
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

  }
}
