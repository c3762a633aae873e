/*
 * Binding of fragment_guide4 built as a FragmentGuide1Binding, so code that expects the guide1
 * binding can take it. inflate uses the inherited inflate and need helpers and passes 4 to the
 * parent constructor.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.minelix.security.twofactorauth.R;

import com.minelix.security.twofactorauth.Utils.MultiRoleBinding;

/** Binding of fragment_guide4: the same views as fragment_guide1, which callers read it as. */
public final class FragmentGuide4Binding extends FragmentGuide1Binding {
  public FragmentGuide4Binding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adFramView,
      @NonNull TextView btnNextTV, @NonNull MultiRoleBinding includeGuidAd) {
    super(rootView, adFramView, btnNextTV, includeGuidAd, 4);
  }

  @NonNull
  public static FragmentGuide4Binding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View root = inflate(inflater, R.layout.fragment_guide4, parent, attach);
    return new FragmentGuide4Binding((ConstraintLayout) root, need(root, R.id.ad_fram_view),
        need(root, R.id.btnNextTV), MultiRoleBinding.bindGuideNativeFrame(need(root, R.id.include_guid_ad)));
  }
}
