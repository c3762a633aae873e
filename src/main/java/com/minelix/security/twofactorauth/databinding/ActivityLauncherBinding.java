/*
 * Holds view references for three different layouts in one binding type. inflate builds it from
 * the rate-us dialog layout, and bind builds it from a view whose runtime class decides which
 * layout's ids are looked up. Each of the three constructors stores its arguments into the same
 * five fields. The fields are declared as broad types (ViewGroup, View, ImageView), so a field
 * such as swipeAnimation may hold a Lottie view, a button or a plain image depending on which path
 * created the binding. A caller must know which path ran before casting a field to a narrower
 * type.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.minelix.security.twofactorauth.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivityLauncherBinding implements ViewBinding {
  /**
   * Declared as ViewGroup because the root is a CardView, a ConstraintLayout or a RelativeLayout
   * depending on the constructor.
   */
  @NonNull
  public final ViewGroup rootView;

  /**
   * lowerAnimImg is an ImageView in all three constructors, so it is the one child field that
   * needs no cast on any path.
   */
  @NonNull
  public final ImageView lowerAnimImg;

  @NonNull
  public final View swipeAnimation;

  @NonNull
  public final View upperAnimImg;

  @NonNull
  public final View welcomeDescId;

  /**
   * bind uses this constructor for a CardView root; the last three fields get plain ImageViews,
   * and this parameter order puts upperAnimImg before swipeAnimation.
   */
  public ActivityLauncherBinding(@NonNull CardView rootView,
      @NonNull ImageView lowerAnimImg, @NonNull ImageView upperAnimImg,
      @NonNull ImageView swipeAnimation, @NonNull ImageView welcomeDescId) {
    this.rootView = rootView;
    this.lowerAnimImg = lowerAnimImg;
    this.upperAnimImg = upperAnimImg;
    this.swipeAnimation = swipeAnimation;
    this.welcomeDescId = welcomeDescId;
  }

  /**
   * bind uses this constructor for every root that is not a CardView; swipeAnimation receives a
   * LottieAnimationView and welcomeDescId a TextView.
   */
  public ActivityLauncherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView lowerAnimImg, @NonNull LottieAnimationView swipeAnimation,
      @NonNull ImageView upperAnimImg, @NonNull TextView welcomeDescId) {
    this.rootView = rootView;
    this.lowerAnimImg = lowerAnimImg;
    this.swipeAnimation = swipeAnimation;
    this.upperAnimImg = upperAnimImg;
    this.welcomeDescId = welcomeDescId;
  }

  /**
   * Only inflate uses this constructor: the rate-us views go under the launcher field names, a
   * MaterialCardView in upperAnimImg, a MaterialButton in swipeAnimation and a RatingBar in
   * welcomeDescId.
   */
  public ActivityLauncherBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView lowerAnimImg, @NonNull MaterialCardView upperAnimImg,
      @NonNull MaterialButton swipeAnimation, @NonNull RatingBar welcomeDescId) {
    this.rootView = rootView;
    this.lowerAnimImg = lowerAnimImg;
    this.upperAnimImg = upperAnimImg;
    this.swipeAnimation = swipeAnimation;
    this.welcomeDescId = welcomeDescId;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  // Inflates the rate-us dialog layout and binds its views.
  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the layout params of the XML root element until a
    // caller attaches the view somewhere.
    View rootView = inflater.inflate(R.layout.custom_dialog_rate_us, null, false);
    // id is reassigned before each lookup, so after a break out of the labeled block it still
    // holds the view that was not found, and the exception below names that view.
    int id;
    missingId: {
      id = R.id.bg_img_id;
      ImageView bgImgId = ViewBindings.findChildViewById(rootView, id);
      if (bgImgId == null) {
        break missingId;
      }

      id = R.id.card_item_id;
      MaterialCardView cardItemId = ViewBindings.findChildViewById(rootView, id);
      if (cardItemId == null) {
        break missingId;
      }

      // These two text views and the image at rateUs_img_id are only checked for presence; they
      // are not kept in the binding.
      id = R.id.low_battery_header_id_TV;
      if (ViewBindings.<TextView>findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.low_battery_header_id_TV_desc;
      if (ViewBindings.<TextView>findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.rate_card_id;
      MaterialButton rateCardId = ViewBindings.findChildViewById(rootView, id);
      if (rateCardId == null) {
        break missingId;
      }

      id = R.id.rateUs_img_id;
      if (ViewBindings.<ImageView>findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The cast requires the rate-us layout's root to be a RelativeLayout, otherwise
      // ClassCastException is thrown here.
      return new ActivityLauncherBinding((RelativeLayout) rootView, bgImgId, cardItemId,
          rateCardId, ratingBar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The how-to-import sheet's close icon sits in the first image field (1st constructor).
  @NonNull
  public View getCloseId() {
    return lowerAnimImg;
  }

  // Binds an inflated how-to-import sheet (CardView root) or launcher screen (ConstraintLayout root).
  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    // Any root that is not a CardView falls through to the ConstraintLayout cast, so a root of a
    // third type throws ClassCastException there.
    if (rootView instanceof CardView) {
      return new ActivityLauncherBinding((CardView) rootView, ItemSettingsBinding.find(rootView, R.id.close_id),
          ItemSettingsBinding.find(rootView, R.id.step1_img_id), ItemSettingsBinding.find(rootView, R.id.step2_img_id),
          ItemSettingsBinding.find(rootView, R.id.step3_img_id));
    }
    return new ActivityLauncherBinding((ConstraintLayout) rootView, ItemSettingsBinding.find(rootView, R.id.lower_Anim_Img),
        ItemSettingsBinding.find(rootView, R.id.swipe_animation), ItemSettingsBinding.find(rootView, R.id.upper_Anim_Img),
        ItemSettingsBinding.find(rootView, R.id.welcome_desc_id));
  }
}
