/*
 * Binds the main activity layout. inflate inflates activity_main without a parent and passes the
 * root to bind. bind casts the root to ConstraintLayout, looks up eleven child views by id and
 * stores them with the root in final fields. The lookups use plain findViewById, so an id absent
 * from the layout leaves null in that field instead of throwing at bind time.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.minelix.security.twofactorauth.R;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final CardView cardSearchId;

  @NonNull
  public final ImageView closeSearchId;

  @NonNull
  public final FrameLayout continerView;

  @NonNull
  public final FrameLayout homeBanner;

  @NonNull
  public final ImageView menuImgId;

  @NonNull
  public final ImageView searchIconId;

  @NonNull
  public final TextInputEditText searchId;

  @NonNull
  public final ImageView settingsIconId;

  @NonNull
  public final ImageView subscriptionIconId;

  @NonNull
  public final TextView titleId;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull CardView cardSearchId,
      @NonNull ImageView closeSearchId, @NonNull FrameLayout continerView,
      @NonNull FrameLayout homeBanner, @NonNull ImageView menuImgId,
      @NonNull ImageView searchIconId, @NonNull TextInputEditText searchId,
      @NonNull ImageView settingsIconId, @NonNull ImageView subscriptionIconId,
      @NonNull TextView titleId) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.cardSearchId = cardSearchId;
    this.closeSearchId = closeSearchId;
    this.continerView = continerView;
    this.homeBanner = homeBanner;
    this.menuImgId = menuImgId;
    this.searchIconId = searchIconId;
    this.searchId = searchId;
    this.settingsIconId = settingsIconId;
    this.subscriptionIconId = subscriptionIconId;
    this.titleId = titleId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, inflate returns the inflated root itself, which
    // bind then treats as the ConstraintLayout root.
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  /**
   * bind inflates and attaches nothing, so it also serves a view that was already inflated from
   * activity_main some other way.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View v) {
    // Each findViewById result is cast to the type of its constructor parameter at this call, so a
    // view of a different class at one of these ids throws ClassCastException. Arguments are
    // matched by position, and reordering two ids of the same view class compiles without error.
    return new ActivityMainBinding((ConstraintLayout) v, v.findViewById(R.id.bottomNav),
        v.findViewById(R.id.cardSearchId), v.findViewById(R.id.closeSearchId),
        v.findViewById(R.id.continerView), v.findViewById(R.id.homeBanner),
        v.findViewById(R.id.menuImgId), v.findViewById(R.id.searchIconId),
        v.findViewById(R.id.searchId), v.findViewById(R.id.settingsIconId),
        v.findViewById(R.id.subscriptionIconId), v.findViewById(R.id.titleId));
  }
}
