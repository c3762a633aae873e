package com.minelix.security.twofactorauth.databinding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Callers reach only the root, through getRoot, and dontShowAgainCheckbox. The constructor stores
 * none of its other arguments.
 */
public final class CustomWidgetDailogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox dontShowAgainCheckbox;

  public CustomWidgetDailogBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout btnCross, @NonNull TextView btnIds,
      @NonNull ImageView dialogImgId, @NonNull ConstraintLayout dialogMainView,
      @NonNull TextView dialogMessageId, @NonNull CheckBox dontShowAgainCheckbox,
      @NonNull ConstraintLayout llIds, @NonNull ConstraintLayout llTop,
      @NonNull ConstraintLayout lv1, @NonNull ConstraintLayout lv2,
      @NonNull ConstraintLayout lv3, @NonNull ConstraintLayout lv4) {
    this.rootView = rootView;
    this.dontShowAgainCheckbox = dontShowAgainCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
