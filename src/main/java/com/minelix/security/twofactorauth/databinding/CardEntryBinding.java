/*
 * Holds the views of an account card entry. inflate inflates card_entry into an optional parent,
 * casts the result to MaterialCardView and calls the third constructor. The other two constructors
 * take other view combinations, one with a ConstraintLayout root and one with a MaterialCardView
 * root and text inputs, and store them under the same field names. Fields are declared as broad
 * types (ViewGroup, View, CardView, TextView) so every constructor can fill them. A caller needs
 * to know which constructor built an instance before narrowing a field.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.LayoutInflater;

import com.minelix.security.twofactorauth.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CardEntryBinding implements ViewBinding {
  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View accountIconId;

  @NonNull
  public final CardView card;

  @NonNull
  public final View circularProgressBar;

  @NonNull
  public final TextView issuerId;

  @NonNull
  public final TextView nameId;

  @NonNull
  public final TextView otpId;

  @NonNull
  public final View progressText;

  @NonNull
  public final View shareId;

  /**
   * The parameter order differs from the field order: shareId comes second, and accountIconId,
   * circularProgressBar and progressText all take CardViews.
   */
  public CardEntryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView shareId,
      @NonNull CardView card, @NonNull CardView accountIconId, @NonNull TextView issuerId,
      @NonNull CardView circularProgressBar, @NonNull CardView progressText,
      @NonNull TextView nameId, @NonNull TextView otpId) {
    this.rootView = rootView;
    this.shareId = shareId;
    this.card = card;
    this.accountIconId = accountIconId;
    this.issuerId = issuerId;
    this.circularProgressBar = circularProgressBar;
    this.progressText = progressText;
    this.nameId = nameId;
    this.otpId = otpId;
  }

  /**
   * The root is the second parameter here; the first, a ConstraintLayout, goes to accountIconId,
   * and shareId receives a TextInputEditText.
   */
  public CardEntryBinding(@NonNull ConstraintLayout accountIconId, @NonNull MaterialCardView rootView,
      @NonNull TextView issuerId, @NonNull MaterialCardView card,
      @NonNull TextInputLayout circularProgressBar, @NonNull MaterialCardView progressText,
      @NonNull TextView nameId, @NonNull TextView otpId,
      @NonNull TextInputEditText shareId) {
    this.accountIconId = accountIconId;
    this.rootView = rootView;
    this.issuerId = issuerId;
    this.card = card;
    this.circularProgressBar = circularProgressBar;
    this.progressText = progressText;
    this.nameId = nameId;
    this.otpId = otpId;
    this.shareId = shareId;
  }

  /**
   * inflate uses this constructor; its parameters follow the alphabetical field order, which
   * matches the order of the lookups in inflate.
   */
  public CardEntryBinding(@NonNull MaterialCardView rootView, @NonNull CircleImageView accountIconId,
      @NonNull MaterialCardView card, @NonNull CircularProgressIndicator circularProgressBar,
      @NonNull TextView issuerId, @NonNull TextView nameId, @NonNull TextView otpId,
      @NonNull TextView progressText, @NonNull ImageView shareId) {
    this.rootView = rootView;
    this.accountIconId = accountIconId;
    this.card = card;
    this.circularProgressBar = circularProgressBar;
    this.issuerId = issuerId;
    this.nameId = nameId;
    this.otpId = otpId;
    this.progressText = progressText;
    this.shareId = shareId;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static CardEntryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, LayoutInflater returns parent itself rather than the card_entry
    // root, so the cast and lookups below then run on the parent.
    View v = inflater.inflate(R.layout.card_entry, parent, attachToParent);
    // The MaterialCardView cast is what picks this overload, since the other two constructors take
    // a ConstraintLayout first. The children use findViewById, so an absent id stores null.
    return new CardEntryBinding((MaterialCardView) v, v.findViewById(R.id.accountIconId),
        v.findViewById(R.id.card), v.findViewById(R.id.circularProgressBar),
        v.findViewById(R.id.issuerId), v.findViewById(R.id.nameId), v.findViewById(R.id.otpId),
        v.findViewById(R.id.progressText), v.findViewById(R.id.shareId));
  }
}
