/*
 * Holds the home fragment's views: the account list, the add button, the floating button, the
 * banner frame, the empty-state image and texts, and the scroll container. Four constructors store
 * differently typed views into the same fields, so several fields are declared View or Object.
 * inflate uses the constructor that takes a RecyclerView and a MultiRoleBinding. Before that, it
 * builds the banner's MultiRoleBinding and ShimersmallBinding from views inside the include.
 * Afterwards it fills three non-final fields: two alias views the binding already holds, and the
 * third is found by its own id.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.minelix.security.twofactorauth.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.koin.core.Koin;
import com.minelix.security.twofactorauth.Utils.MultiRoleBinding;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addId;

  /**
   * Typed View because the constructors pass a Guideline, a MaterialCardView or a RecyclerView
   * here; on the inflate path it holds a RecyclerView.
   */
  @NonNull
  public final View accountRV;

  @NonNull
  public final View fab;

  @NonNull
  public final View framlayoutBanner;

  @NonNull
  public final TextView noAccDescId;

  @NonNull
  public final ImageView noImageId;

  @NonNull
  public final TextView noAccTitleId;

  @NonNull
  public final View scrollId;

  /**
   * Receives a MultiRoleBinding, a TextInputEditText or a Koin instance depending on the
   * constructor. These share no type but Object, so check the runtime type before casting.
   */
  @NonNull
  public final Object bannerInclude;

  /**
   * In this constructor fab receives a ProgressBar, accountRV a Guideline and scrollId a TextView.
   */
  public FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton addId,
      @NonNull FrameLayout framlayoutBanner, @NonNull Guideline accountRV,
      @NonNull MultiRoleBinding bannerInclude, @NonNull ProgressBar fab,
      @NonNull TextView noAccDescId, @NonNull TextView noAccTitleId,
      @NonNull TextView scrollId, @NonNull ImageView noImageId) {
    this.rootView = rootView;
    this.addId = addId;
    this.framlayoutBanner = framlayoutBanner;
    this.accountRV = accountRV;
    this.bannerInclude = bannerInclude;
    this.fab = fab;
    this.noAccDescId = noAccDescId;
    this.noAccTitleId = noAccTitleId;
    this.scrollId = scrollId;
    this.noImageId = noImageId;
  }

  /**
   * In this constructor bannerInclude receives a TextInputEditText, fab a TextInputLayout, and
   * framlayoutBanner and scrollId receive ImageViews.
   */
  public FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton addId,
      @NonNull MaterialCardView accountRV, @NonNull ImageView noImageId,
      @NonNull TextInputEditText bannerInclude, @NonNull TextInputLayout fab,
      @NonNull ImageView framlayoutBanner, @NonNull TextView noAccDescId,
      @NonNull TextView noAccTitleId, @NonNull ImageView scrollId) {
    this.rootView = rootView;
    this.addId = addId;
    this.accountRV = accountRV;
    this.noImageId = noImageId;
    this.bannerInclude = bannerInclude;
    this.fab = fab;
    this.framlayoutBanner = framlayoutBanner;
    this.noAccDescId = noAccDescId;
    this.noAccTitleId = noAccTitleId;
    this.scrollId = scrollId;
  }

  /**
   * Differs from the later constructor only in the type of the fourth parameter; through this one,
   * bannerInclude holds a Koin instance.
   */
  public FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView accountRV,
      @NonNull MaterialButton addId, @NonNull Koin bannerInclude,
      @NonNull FloatingActionButton fab, @NonNull FrameLayout framlayoutBanner,
      @NonNull TextView noAccDescId, @NonNull TextView noAccTitleId,
      @NonNull ImageView noImageId, @NonNull NestedScrollView scrollId) {
    this.rootView = rootView;
    this.accountRV = accountRV;
    this.addId = addId;
    this.bannerInclude = bannerInclude;
    this.fab = fab;
    this.framlayoutBanner = framlayoutBanner;
    this.noAccDescId = noAccDescId;
    this.noAccTitleId = noAccTitleId;
    this.noImageId = noImageId;
    this.scrollId = scrollId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** The empty-state views under the names MainActivity reads: noImageId, accountRV, the texts. */
  public LottieAnimationView animationView;

  /**
   * inflate sets this to the same object as accountRV, so both names refer to one RecyclerView. A
   * directly constructed binding leaves it null.
   */
  public View recycler;

  /**
   * inflate finds this by its own id rather than passing it to a constructor, so it is null if the
   * layout has no descriptionLayout.
   */
  public View descriptionLayout;

  /** Here bannerInclude is the native-ad include (MultiRoleBinding, classId 9). */
  public FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView accountRV,
      @NonNull MaterialButton addId, @NonNull MultiRoleBinding bannerInclude,
      @NonNull FloatingActionButton fab, @NonNull FrameLayout framlayoutBanner,
      @NonNull TextView noAccDescId, @NonNull TextView noAccTitleId,
      @NonNull ImageView noImageId, @NonNull NestedScrollView scrollId) {
    this.rootView = rootView;
    this.accountRV = accountRV;
    this.addId = addId;
    this.bannerInclude = bannerInclude;
    this.fab = fab;
    this.framlayoutBanner = framlayoutBanner;
    this.noAccDescId = noAccDescId;
    this.noAccTitleId = noAccTitleId;
    this.noImageId = noImageId;
    this.scrollId = scrollId;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View v = inflater.inflate(R.layout.fragment_home, parent, attachToParent);
    // The include has to exist: findViewById is called on it next, so a missing bannerInclude id
    // throws NullPointerException rather than storing null.
    View include = v.findViewById(R.id.bannerInclude);
    // The ShimmerFrameLayout cast requires the view at incldues inside the include to be that
    // class, otherwise ClassCastException is thrown before any binding exists.
    MultiRoleBinding banner = new MultiRoleBinding(include, 9, include.findViewById(R.id.fl_adplaceholder),
        new ShimersmallBinding((ShimmerFrameLayout) include.findViewById(R.id.incldues)));
    // The explicit RecyclerView cast rules out the two constructors whose second parameter is a
    // MaterialButton. The banner argument, typed MultiRoleBinding, then selects the matching
    // constructor over the Koin one.
    FragmentHomeBinding b = new FragmentHomeBinding((ConstraintLayout) v,
        (RecyclerView) v.findViewById(R.id.accountRV), v.findViewById(R.id.addId), banner,
        v.findViewById(R.id.fab), v.findViewById(R.id.framlayoutBanner),
        v.findViewById(R.id.noAccDescId), v.findViewById(R.id.noAccTitleId),
        v.findViewById(R.id.noImageId), v.findViewById(R.id.scrollId));
    // The field is declared ImageView, but this cast requires the view at noImageId to be a
    // LottieAnimationView at runtime. Otherwise ClassCastException is thrown and inflate does not
    // return.
    b.animationView = (LottieAnimationView) b.noImageId;
    b.recycler = b.accountRV;
    b.descriptionLayout = v.findViewById(R.id.descriptionLayout);
    return b;
  }
}
