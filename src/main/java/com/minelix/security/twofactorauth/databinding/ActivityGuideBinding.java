/*
 * View binding for activity_guide. inflate builds the layout without a parent and looks up its two
 * buttons, the button container, the view pager and the tab indicator through
 * FragmentGuide1Binding.need. The root is cast to ConstraintLayout, so the layout must keep that
 * root type.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.minelix.security.twofactorauth.R;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final Button btnGetStarted;
  @NonNull
  public final Button btnNext;
  @NonNull
  public final View buttons;
  @NonNull
  public final ViewPager2 screenViewpager;
  @NonNull
  public final TabLayout tabIndicator;

  private ActivityGuideBinding(ConstraintLayout rootView, Button btnGetStarted, Button btnNext,
      View buttons, ViewPager2 screenViewpager, TabLayout tabIndicator) {
    this.rootView = rootView;
    this.btnGetStarted = btnGetStarted;
    this.btnNext = btnNext;
    this.buttons = buttons;
    this.screenViewpager = screenViewpager;
    this.tabIndicator = tabIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the inflated layout root itself comes back detached,
    // its own root layout params are not applied, and the caller must add it, for example with
    // setContentView.
    View root = inflater.inflate(R.layout.activity_guide, null, false);
    return new ActivityGuideBinding((ConstraintLayout) root,
        FragmentGuide1Binding.need(root, R.id.btn_get_started), FragmentGuide1Binding.need(root, R.id.btn_next),
        FragmentGuide1Binding.need(root, R.id.buttons), FragmentGuide1Binding.need(root, R.id.screen_viewpager),
        FragmentGuide1Binding.need(root, R.id.tab_indicator));
  }
}
