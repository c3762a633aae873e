/*
 * Binds the OTP codes configuration layout, holding its ConstraintLayout root and the single
 * RecyclerView that inflate finds by id.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.minelix.security.twofactorauth.R;

public final class ActivityOtpCodesConfigurationBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The type argument is neither stored nor read; inflate passes 0.
   */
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

  @NonNull
  public static ActivityOtpCodesConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_otp_codes_configuration, null, false);
    return new ActivityOtpCodesConfigurationBinding((ConstraintLayout) root, root.findViewById(R.id.recycler_view), 0);
  }
}
