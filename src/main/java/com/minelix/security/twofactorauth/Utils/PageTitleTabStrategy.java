/*
 * Supplies each tab's label when TabLayoutMediator attaches the tabs, reading it from the
 * adapter's fragmentTitles at that tab's position.
 */
package com.minelix.security.twofactorauth.Utils;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.minelix.security.twofactorauth.adapters.ViewPagerAdapter;

/** Names each vault tab after its ViewPagerAdapter page title. */
public final class PageTitleTabStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    private final ViewPagerAdapter adapter;

    public PageTitleTabStrategy(ViewPagerAdapter adapter, int classId) {
        this.adapter = adapter;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // fragmentTitles needs one entry per page, in page order, for each tab to match its page.
        tab.setText((CharSequence) adapter.fragmentTitles.get(position));
    }
}
