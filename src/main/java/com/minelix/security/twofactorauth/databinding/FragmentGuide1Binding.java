package com.minelix.security.twofactorauth.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.koin.core.instance.InstanceContext;

/**
 * The root is private and exposed only through getRoot.
 */
public final class FragmentGuide1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFramView;

  @NonNull
  public final TextView btnNextTV;

  /**
   * Typed as Koin's InstanceContext rather than as a view, so no View methods can be called on it.
   */
  @NonNull
  public final InstanceContext includeGuidAd;

  public FragmentGuide1Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adFramView, @NonNull TextView btnNextTV,
      @NonNull InstanceContext includeGuidAd, int type) {
    this.rootView = rootView;
    this.adFramView = adFramView;
    this.btnNextTV = btnNextTV;
    this.includeGuidAd = includeGuidAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
