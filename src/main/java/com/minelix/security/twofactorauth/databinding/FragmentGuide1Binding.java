/*
 * Binds the first guide page and holds two static helpers. The inflate helper inflates without
 * attaching and then adds the view to the parent itself. need looks a child up by id and throws if
 * it is absent, and other bindings in this package also call it. The page's inflate finds the ad
 * frame, the next-button text and the included ad view, and passes the include to
 * MultiRoleBinding.bindGuideNativeFrame.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minelix.security.twofactorauth.R;

import com.minelix.security.twofactorauth.Utils.MultiRoleBinding;

public class FragmentGuide1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFramView;

  @NonNull
  public final TextView btnNextTV;

  /**
   * Typed as MultiRoleBinding rather than as a view, so no View methods can be called on it.
   */
  @NonNull
  public final MultiRoleBinding includeGuidAd;

  /**
   * type is not stored; inflate passes 1.
   */
  public FragmentGuide1Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adFramView, @NonNull TextView btnNextTV,
      @NonNull MultiRoleBinding includeGuidAd, int type) {
    this.rootView = rootView;
    this.adFramView = adFramView;
    this.btnNextTV = btnNextTV;
    this.includeGuidAd = includeGuidAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuide1Binding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // Calls the static helper below, not itself: the overload with an int layout argument is
    // chosen.
    View root = inflate(inflater, R.layout.fragment_guide1, parent, attach);
    return new FragmentGuide1Binding((ConstraintLayout) root, need(root, R.id.ad_fram_view),
        need(root, R.id.btnNextTV), MultiRoleBinding.bindGuideNativeFrame(need(root, R.id.include_guid_ad)), 1);
  }

  /**
   * Inflating with attachToRoot false returns the new view, so the caller's cast applies to the
   * page root. Passing parent still lets the inflater build layout params for it. When attach is
   * true, addView needs a non-null parent or throws NullPointerException.
   */
  static View inflate(LayoutInflater inflater, int layout, ViewGroup parent, boolean attach) {
    View root = inflater.inflate(layout, parent, false);
    if (attach) parent.addView(root);
    return root;
  }

  /** Generated-binding style lookup: a missing view throws naming its id. */
  @SuppressWarnings("unchecked")
  static <T extends View> T need(View root, int id) {
    View v = ViewBindings.findChildViewById(root, id);
    if (v == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    // The cast is unchecked here, so a view of the wrong class fails only at the caller, when the
    // result is assigned to a concrete type.
    return (T) v;
  }
}
