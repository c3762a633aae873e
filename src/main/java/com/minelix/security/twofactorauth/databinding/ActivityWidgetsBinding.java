/*
 * Binds the widgets screen. inflate inflates activity_widgets without a parent and stores the root
 * plus nine children found by findViewById: eight ConstraintLayout containers and a back
 * ImageView. Because findViewById does not throw, a missing id leaves that field null.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.minelix.security.twofactorauth.R;

public final class ActivityWidgetsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each widget field is typed ConstraintLayout, so the matching view in the layout must be that
   * class or a subclass, or the cast at the inflate call throws ClassCastException.
   */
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

  @NonNull
  public static ActivityWidgetsBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_widgets, null, false);
    // Constructor parameters are positional and eight of them share the type ConstraintLayout.
    // Reordering these ids therefore compiles and binds the wrong container to a field, with no
    // error at runtime.
    return new ActivityWidgetsBinding((ConstraintLayout) root, root.findViewById(R.id.all_notes_widget),
        root.findViewById(R.id.back_id), root.findViewById(R.id.credit_card_widget),
        root.findViewById(R.id.identities_widget), root.findViewById(R.id.import_gallery_widget),
        root.findViewById(R.id.notes_widget), root.findViewById(R.id.otp_widget),
        root.findViewById(R.id.password_widget), root.findViewById(R.id.scan_qr_widget));
  }
}
