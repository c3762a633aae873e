/*
 * Backs a ViewPager2 with fragments kept in a list: the page count is the list size and each page
 * is the fragment stored at that index. Titles sit in a second list that addFragment grows
 * alongside the first, but neither paging method reads it.
 */
package com.minelix.security.twofactorauth.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.minelix.security.twofactorauth.Fragments.GuideFragment1;
import com.minelix.security.twofactorauth.Fragments.GuideFragment3;
import com.minelix.security.twofactorauth.Fragments.GuideFragment4;
import com.minelix.security.twofactorauth.Fragments.Guidefragment2;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ViewPagerAdapter extends FragmentStateAdapter {
   public final List fragments;
   public final List fragmentTitles;

   public ViewPagerAdapter(FragmentActivity fragmentActivity, List fragment) {
      super(fragmentActivity.getSupportFragmentManager(), fragmentActivity.getLifecycle());
      // The caller's list is kept as is, not copied, so that list decides the pages.
      fragments = fragment;
      // A copy that addFragment can grow; listOf alone is fixed-size.
      fragmentTitles = new ArrayList<>(CollectionsKt.listOf(new Fragment[]{new GuideFragment1(), new Guidefragment2(), new GuideFragment3(), new GuideFragment4()}));
   }

   /**
    * Both lists start empty, so each addFragment call puts a title at the same index as its
    * fragment.
    */
   public ViewPagerAdapter(FragmentManager manager, Lifecycle lifecycle) {
      super(manager, lifecycle);
      fragments = new ArrayList<>();
      fragmentTitles = new ArrayList<>();
   }

   @Override
   public Fragment createFragment(int position) {
      // Returns the stored instance itself, so position must run from 0 to size - 1.
      return (Fragment) fragments.get(position);
   }

   @Override
   public int getItemCount() {
      return fragments.size();
   }

   // Adds a fragment together with its title
   public void addFragment(Fragment fragment, String title) {
      fragments.add(fragment);
      fragmentTitles.add(title);
   }
}
