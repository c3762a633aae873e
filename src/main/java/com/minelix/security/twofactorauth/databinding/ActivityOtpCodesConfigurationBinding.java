package com.minelix.security.twofactorauth.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityOtpCodesConfigurationBinding implements ViewBinding {
  /**
   * This root is private and is reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The list is the only child view this binding exposes.
   */
  @NonNull
  public final RecyclerView recyclerView;

  public ActivityOtpCodesConfigurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, int type) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
