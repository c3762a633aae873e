/*
 * Binds the shortcut subscription screen. inflate inflates activity_shortcut_subscription without
 * a parent and resolves eleven child views through FragmentGuide1Binding.need. That helper throws
 * a NullPointerException naming the first id it cannot find, so a layout missing any of these
 * views fails at inflation rather than later. The subscribe button, close icon, policy and terms
 * texts, price text, three switches and three plain views are kept in public final fields beside
 * the root.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.minelix.security.twofactorauth.R;

public final class ActivityShortcutSubscriptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cardSubscribeNow;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView termsTv;

  @NonNull
  public final TextView txtWeeklyDiscountedPrice1;

  @NonNull
  public final SwitchButton unableGallerySwitchId;

  @NonNull
  public final SwitchButton unableScanQrSwitchId;

  @NonNull
  public final SwitchButton unablenewSwitchId;

  /**
   * v1 to v3 are typed only as View, so need accepts any view class at those ids without a cast
   * failure.
   */
  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  public ActivityShortcutSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cardSubscribeNow, @NonNull ImageView ivClose,
      @NonNull TextView privacyPolicy, @NonNull TextView termsTv,
      @NonNull TextView txtWeeklyDiscountedPrice1, @NonNull SwitchButton unableGallerySwitchId,
      @NonNull SwitchButton unableScanQrSwitchId, @NonNull SwitchButton unablenewSwitchId,
      @NonNull View v1, @NonNull View v2, @NonNull View v3) {
    this.rootView = rootView;
    this.cardSubscribeNow = cardSubscribeNow;
    this.ivClose = ivClose;
    this.privacyPolicy = privacyPolicy;
    this.termsTv = termsTv;
    this.txtWeeklyDiscountedPrice1 = txtWeeklyDiscountedPrice1;
    this.unableGallerySwitchId = unableGallerySwitchId;
    this.unableScanQrSwitchId = unableScanQrSwitchId;
    this.unablenewSwitchId = unablenewSwitchId;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortcutSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    View r = inflater.inflate(R.layout.activity_shortcut_subscription, null, false);
    // need returns an unchecked generic result, and each value is cast to its constructor
    // parameter's type here. Swapping two ids of different view classes therefore compiles and
    // throws ClassCastException at runtime. Lookups run in argument order, so card_subscribe_now
    // is checked first and v3 last.
    return new ActivityShortcutSubscriptionBinding((ConstraintLayout) r,
        FragmentGuide1Binding.need(r, R.id.card_subscribe_now), FragmentGuide1Binding.need(r, R.id.iv_close),
        FragmentGuide1Binding.need(r, R.id.privacy_policy), FragmentGuide1Binding.need(r, R.id.terms_tv),
        FragmentGuide1Binding.need(r, R.id.txt_weekly_discounted_price1),
        FragmentGuide1Binding.need(r, R.id.unable_gallery_switch_id),
        FragmentGuide1Binding.need(r, R.id.unable_scan_qr_switch_id),
        FragmentGuide1Binding.need(r, R.id.unablenew_switch_id), FragmentGuide1Binding.need(r, R.id.v1),
        FragmentGuide1Binding.need(r, R.id.v2), FragmentGuide1Binding.need(r, R.id.v3));
  }
}
