/*
 * Binds the subscription screen: three plan cards (weekly, monthly, yearly) with their price
 * texts, an action button, a close button and the privacy and terms texts. inflate inflates
 * activity_subscription with no parent and looks up each of the ten views through
 * FragmentGuide1Binding.need. If an id is absent, need throws a NullPointerException naming it,
 * and no binding is returned.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.minelix.security.twofactorauth.R;

public final class ActivitySubscriptionBinding implements ViewBinding {
  /**
   * Private, unlike the view fields, so the root is reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final MaterialCardView monthlyCard;

  @NonNull
  public final TextView monthlyPrice;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView termsOfUse;

  @NonNull
  public final MaterialCardView weeklyCard;

  @NonNull
  public final TextView weeklyPrice;

  @NonNull
  public final MaterialCardView yearlyCard;

  @NonNull
  public final TextView yearlyPrice;

  public ActivitySubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btn, @NonNull ImageButton btnClose,
      @NonNull MaterialCardView monthlyCard, @NonNull TextView monthlyPrice,
      @NonNull TextView privacyPolicy, @NonNull TextView termsOfUse,
      @NonNull MaterialCardView weeklyCard, @NonNull TextView weeklyPrice,
      @NonNull MaterialCardView yearlyCard, @NonNull TextView yearlyPrice) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnClose = btnClose;
    this.monthlyCard = monthlyCard;
    this.monthlyPrice = monthlyPrice;
    this.privacyPolicy = privacyPolicy;
    this.termsOfUse = termsOfUse;
    this.weeklyCard = weeklyCard;
    this.weeklyPrice = weeklyPrice;
    this.yearlyCard = yearlyCard;
    this.yearlyPrice = yearlyPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    View r = inflater.inflate(R.layout.activity_subscription, null, false);
    // Lookups run left to right in argument order, so when several ids are missing the error names
    // the earliest one, btn before btn_close and so on. Each result is cast to its parameter's
    // type, so a view of the wrong class at an id throws ClassCastException.
    return new ActivitySubscriptionBinding((ConstraintLayout) r, FragmentGuide1Binding.need(r, R.id.btn),
        FragmentGuide1Binding.need(r, R.id.btn_close), FragmentGuide1Binding.need(r, R.id.monthly_card),
        FragmentGuide1Binding.need(r, R.id.monthly_price), FragmentGuide1Binding.need(r, R.id.privacy_policy),
        FragmentGuide1Binding.need(r, R.id.terms_of_use), FragmentGuide1Binding.need(r, R.id.weekly_card),
        FragmentGuide1Binding.need(r, R.id.weekly_price), FragmentGuide1Binding.need(r, R.id.yearly_card),
        FragmentGuide1Binding.need(r, R.id.yearly_price));
  }
}
