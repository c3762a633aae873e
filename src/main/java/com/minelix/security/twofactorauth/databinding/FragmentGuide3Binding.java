/*
 * Binding of fragment_guide3 that is also a MultiRoleBinding. The constructor passes the root, the
 * code 10, the ad frame and the shimmer binding to the superclass, so code reading the
 * MultiRoleBinding fields gets the same views. inflate uses FragmentGuide1Binding helpers to
 * inflate the layout and find each view.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.minelix.security.twofactorauth.R;

import com.minelix.security.twofactorauth.Utils.MultiRoleBinding;

/** Binding of fragment_guide3; callers also read it as MultiRoleBinding (scope = ad frame, parameters = shimmer). */
public final class FragmentGuide3Binding extends MultiRoleBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ShimersmallBinding bordingAd;

  public FragmentGuide3Binding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ShimersmallBinding bordingAd) {
    super(rootView, 10, adContainer, bordingAd);
    this.adContainer = adContainer;
    this.bordingAd = bordingAd;
  }

  @NonNull
  public static FragmentGuide3Binding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View root = FragmentGuide1Binding.inflate(inflater, R.layout.fragment_guide3, parent, attach);
    // The shimmer view is wrapped in a new ShimersmallBinding, which is stored both here as
    // bordingAd and in the superclass.
    ShimmerFrameLayout shimmer = FragmentGuide1Binding.need(root, R.id.bording_ad);
    return new FragmentGuide3Binding((ConstraintLayout) root, FragmentGuide1Binding.need(root, R.id.ad_container),
        new ShimersmallBinding(shimmer));
  }
}
