/*
 * Holds the views of an entry bottom sheet under one set of field names. Two constructors serve
 * two different layouts: one with a CardView root, image views and dividers, and one with a
 * ConstraintLayout root, text inputs and a button. Instances come only from these constructors,
 * called with views the caller has already found. Most fields are typed View and the root
 * ViewGroup so that both sets fit, and a caller must know which constructor ran before casting a
 * field.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentEntryBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ViewGroup rootView;

  /**
   * frwrdImgId is an ImageView, and manualTextId and uploadTextId are TextViews, in both
   * constructors, so these three need no cast whichever path was used.
   */
  @NonNull
  public final ImageView frwrdImgId;

  @NonNull
  public final View frwrdImgId1;

  @NonNull
  public final View frwrdImgId2;

  @NonNull
  public final View manualIconId;

  @NonNull
  public final TextView manualTextId;

  @NonNull
  public final View scanIconId;

  @NonNull
  public final View scanItemDivider;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View uploadIconId;

  @NonNull
  public final TextView uploadTextId;

  /**
   * scanTextId is accepted but not stored; the two MaterialDividers go into scanItemDivider and
   * topDivider.
   */
  public FragmentEntryBottomSheetBinding(@NonNull CardView rootView,
      @NonNull ImageView frwrdImgId, @NonNull ImageView frwrdImgId1,
      @NonNull ImageView frwrdImgId2, @NonNull ImageView manualIconId,
      @NonNull TextView manualTextId, @NonNull ImageView scanIconId,
      @NonNull MaterialDivider scanItemDivider, @NonNull TextView scanTextId,
      @NonNull MaterialDivider topDivider, @NonNull ImageView uploadIconId,
      @NonNull TextView uploadTextId) {
    this.rootView = rootView;
    this.frwrdImgId = frwrdImgId;
    this.frwrdImgId1 = frwrdImgId1;
    this.frwrdImgId2 = frwrdImgId2;
    this.manualIconId = manualIconId;
    this.manualTextId = manualTextId;
    this.scanIconId = scanIconId;
    this.scanItemDivider = scanItemDivider;
    this.topDivider = topDivider;
    this.uploadIconId = uploadIconId;
    this.uploadTextId = uploadTextId;
  }

  /**
   * titleTextId is accepted but not stored. frwrdImgId1 receives a MaterialButton and scanIconId a
   * MaterialCardView, the two TextInputLayouts fill manualIconId and uploadIconId, and the two
   * TextInputEditTexts fill scanItemDivider and topDivider.
   */
  public FragmentEntryBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton frwrdImgId1, @NonNull ImageView frwrdImgId,
      @NonNull View frwrdImgId2, @NonNull TextInputLayout manualIconId,
      @NonNull MaterialCardView scanIconId, @NonNull TextInputLayout uploadIconId,
      @NonNull TextInputEditText scanItemDivider, @NonNull TextInputEditText topDivider,
      @NonNull TextView manualTextId, @NonNull TextView titleTextId,
      @NonNull TextView uploadTextId) {
    this.rootView = rootView;
    this.frwrdImgId1 = frwrdImgId1;
    this.frwrdImgId = frwrdImgId;
    this.frwrdImgId2 = frwrdImgId2;
    this.manualIconId = manualIconId;
    this.scanIconId = scanIconId;
    this.uploadIconId = uploadIconId;
    this.scanItemDivider = scanItemDivider;
    this.topDivider = topDivider;
    this.manualTextId = manualTextId;
    this.uploadTextId = uploadTextId;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }
}
