/*
 * Wraps an already inflated language row: a MaterialCardView root plus the flag image and title
 * text found inside it.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.minelix.security.twofactorauth.R;

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView cardAnimationDuration;
  @NonNull
  public final ImageView flagImgId;
  @NonNull
  public final TextView languageTitleId;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private ItemLanguageBinding(MaterialCardView cardAnimationDuration, ImageView flagImgId,
      TextView languageTitleId) {
    this.cardAnimationDuration = cardAnimationDuration;
    this.flagImgId = flagImgId;
    this.languageTitleId = languageTitleId;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return cardAnimationDuration;
  }

  /**
   * Casts the root to MaterialCardView and looks each child up through FragmentGuide1Binding.need
   * with that same root, so both children come from this row.
   */
  @NonNull
  public static ItemLanguageBinding bind(@NonNull View root) {
    return new ItemLanguageBinding((MaterialCardView) root,
        FragmentGuide1Binding.need(root, R.id.flag_img_id), FragmentGuide1Binding.need(root, R.id.language_title_id));
  }
}
