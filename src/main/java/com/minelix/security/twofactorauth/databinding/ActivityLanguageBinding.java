/*
 * View binding for activity_language that takes already-found views through its public constructor
 * and does no inflating or lookups itself. The flash native ad include arrives as a
 * MultiRoleBinding, whose scope and parameters are exposed again as the frLan frame and the shim
 * shimmer binding.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import com.minelix.security.twofactorauth.Utils.MultiRoleBinding;

/**
 * Binding of activity_language. The adapter's names are the same views: doneBtn is done_card_id,
 * nativeAdCon is fraeAd, frLan and shim are the placeholder and shimmer of flash_native_ad.
 */
public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageView backId;
  @NonNull
  public final MaterialButton doneBtn;
  @NonNull
  public final MultiRoleBinding flashNativeAd;
  @NonNull
  public final FrameLayout nativeAdCon;
  @NonNull
  public final RecyclerView languagesRV;
  @NonNull
  public final FrameLayout frLan;
  @NonNull
  public final ShimersmallBinding shim;

  public ActivityLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backId,
      @NonNull MaterialButton doneBtn, @NonNull MultiRoleBinding flashNativeAd,
      @NonNull FrameLayout nativeAdCon, @NonNull RecyclerView languagesRV, @NonNull View main) {
    this.rootView = rootView;
    this.backId = backId;
    this.doneBtn = doneBtn;
    this.flashNativeAd = flashNativeAd;
    this.nativeAdCon = nativeAdCon;
    this.languagesRV = languagesRV;
    // These casts need a MultiRoleBinding built for this include: scope must be a FrameLayout and
    // parameters a ShimersmallBinding, or constructing the binding throws ClassCastException.
    this.frLan = (FrameLayout) flashNativeAd.scope;
    this.shim = (ShimersmallBinding) flashNativeAd.parameters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
