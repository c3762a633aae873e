package com.minelix.security.twofactorauth.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Each widget field is the ConstraintLayout container itself, not a view inside it. backId is the
 * only ImageView.
 */
public final class ActivityWidgetsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout allNotesWidget;

  @NonNull
  public final ImageView backId;

  @NonNull
  public final ConstraintLayout creditCardWidget;

  @NonNull
  public final ConstraintLayout identitiesWidget;

  @NonNull
  public final ConstraintLayout importGalleryWidget;

  @NonNull
  public final ConstraintLayout notesWidget;

  @NonNull
  public final ConstraintLayout otpWidget;

  @NonNull
  public final ConstraintLayout passwordWidget;

  @NonNull
  public final ConstraintLayout scanQrWidget;

  /**
   * Eight of the nine arguments after the root share the ConstraintLayout type, so only position
   * tells them apart. The order is alphabetical, with backId second.
   */
  public ActivityWidgetsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout allNotesWidget, @NonNull ImageView backId,
      @NonNull ConstraintLayout creditCardWidget, @NonNull ConstraintLayout identitiesWidget,
      @NonNull ConstraintLayout importGalleryWidget, @NonNull ConstraintLayout notesWidget,
      @NonNull ConstraintLayout otpWidget, @NonNull ConstraintLayout passwordWidget,
      @NonNull ConstraintLayout scanQrWidget) {
    this.rootView = rootView;
    this.allNotesWidget = allNotesWidget;
    this.backId = backId;
    this.creditCardWidget = creditCardWidget;
    this.identitiesWidget = identitiesWidget;
    this.importGalleryWidget = importGalleryWidget;
    this.notesWidget = notesWidget;
    this.otpWidget = otpWidget;
    this.passwordWidget = passwordWidget;
    this.scanQrWidget = scanQrWidget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
