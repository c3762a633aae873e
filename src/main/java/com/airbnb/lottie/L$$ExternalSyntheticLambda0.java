package com.airbnb.lottie;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.minelix.security.twofactorauth.adapters.ViewPagerAdapter;

/** App code (merged lambda): names each vault tab after its ViewPagerAdapter page title. */
public final class L$$ExternalSyntheticLambda0 implements TabLayoutMediator.TabConfigurationStrategy {
    private final ViewPagerAdapter adapter;

    public L$$ExternalSyntheticLambda0(ViewPagerAdapter adapter, int classId) {
        this.adapter = adapter;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText((CharSequence) adapter.fragmentTitles.get(position));
    }
}
