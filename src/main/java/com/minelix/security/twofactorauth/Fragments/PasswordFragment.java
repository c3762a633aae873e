/*
 * Hosts a tabbed ViewPager2 with four pages: LoginFragment, CreditCardFragment, NotesFragment and
 * IdentitiesFragment. Callers set the static listener and an optional start page before the view
 * is built. onCreateView then gives the activity and listener to each page type's companion,
 * creates the pages in fixed order, attaches the tabs, jumps to the requested page, registers this
 * fragment with the activity and shows the search icon. search later forwards query text to
 * whichever page is resumed.
 */
package com.minelix.security.twofactorauth.Fragments;

import com.minelix.security.twofactorauth.Utils.MultiRoleCompanion;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.minelix.security.twofactorauth.Utils.PageTitleTabStrategy;
import com.minelix.security.twofactorauth.Utils.BlockTouchListener;
import com.minelix.security.twofactorauth.Interfaces.AllFragmentCallback;
import com.minelix.security.twofactorauth.R;
import com.minelix.security.twofactorauth.activities.MainActivity;
import com.minelix.security.twofactorauth.adapters.ViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;

import com.minelix.security.twofactorauth.Utils.MultiRoleBinding;

public final class PasswordFragment extends Fragment {
    /**
     * Static, so it is shared by every instance and outlives any one fragment. It must be set
     * before onCreateView, which passes it to all four page companions and casts it to
     * MainActivity.
     */
    public static AllFragmentCallback _listner;
    /**
     * Also static and never cleared here, so a value set once keeps choosing the same start page
     * each time the view is rebuilt; null leaves the pager on its first page.
     */
    public static String _intentFrom;
    public MultiRoleBinding binding;

    public static void setListner(AllFragmentCallback listner) {
        _listner = listner;
    }

    public static AllFragmentCallback getListner() {
        return _listner;
    }

    public static void setIntentFrom(String intentFrom) {
        _intentFrom = intentFrom;
    }

    /** Filters the vault page now on screen. */
    public final void search(String text) {
        // Walks every child fragment but filters only a resumed one; attached pages that are not
        // resumed are left untouched. A page of any other type is ignored, and with no resumed
        // page the call does nothing.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (!page.isResumed()) {
                continue;
            }
            if (page instanceof LoginFragment) {
                ((LoginFragment) page).filter(text);
            } else if (page instanceof CreditCardFragment) {
                ((CreditCardFragment) page).filter(text);
            } else if (page instanceof NotesFragment) {
                ((NotesFragment) page).filter(text);
            } else if (page instanceof IdentitiesFragment) {
                ((IdentitiesFragment) page).filter(text);
            }
        }
    }

    /**
     * Throws UninitializedPropertyAccessException naming "binding" when called before onCreateView
     * has built the binding, or after a failed layout lookup.
     */
    public final MultiRoleBinding getBinding() {
        MultiRoleBinding multiRoleBinding = this.binding;
        if (multiRoleBinding != null) {
            return multiRoleBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // viewId tracks the lookup in progress so that the exception at the end can name the view
        // that is missing.
        int viewId = R.id.tabs;
        // The layout is inflated with the fragment's own inflater; the inflater argument is only
        // null-checked.
        View inflate = getLayoutInflater().inflate(R.layout.fragment_password, container, false);
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(inflate, viewId);
        if (tabLayout != null) {
            viewId = R.id.viewPager2;
            ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(inflate, viewId);
            if (viewPager2 != null) {
                // The binding's scope field carries the TabLayout and its parameters field carries
                // the ViewPager2; the code below casts them back to those types.
                this.binding = new MultiRoleBinding((ConstraintLayout) inflate, 5, tabLayout, viewPager2);
                // With no context the pager gets no adapter, no tabs and no start page, yet the
                // inflated root is still returned.
                Context context = getContext();
                if (context != null) {
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
                    Lifecycle lifecycle = getLifecycle();
                    Intrinsics.checkNotNullExpressionValue(lifecycle, "<get-lifecycle>(...)");
                    // The adapter is built on the child fragment manager, which is why search can
                    // find the pages through getChildFragmentManager.
                    ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(childFragmentManager, lifecycle);
                    MainActivity mainActivity = (MainActivity) context;
                    // Each companion gets the host activity and the current listener before its
                    // page is created; if setListner was never called, null is passed. Pages are
                    // added as login, credit card, notes, identities, which fixes the positions 0
                    // to 3 used by the start-page switch below.
                    MultiRoleCompanion loginCompanion = LoginFragment.Companion;
                    loginCompanion.setCt(mainActivity);
                    loginCompanion.setListener(_listner);
                    LoginFragment loginFragment = new LoginFragment();
                    String loginTitle = getString(R.string.login);
                    Intrinsics.checkNotNullExpressionValue(loginTitle, "getString(...)");
                    viewPagerAdapter.addFragment(loginFragment, loginTitle);
                    MultiRoleCompanion creditCardCompanion = CreditCardFragment.Companion;
                    creditCardCompanion.setCt(mainActivity);
                    creditCardCompanion.setListener(_listner);
                    CreditCardFragment creditCardFragment = new CreditCardFragment();
                    String creditCardTitle = getString(R.string.creditcard);
                    Intrinsics.checkNotNullExpressionValue(creditCardTitle, "getString(...)");
                    viewPagerAdapter.addFragment(creditCardFragment, creditCardTitle);
                    MultiRoleCompanion notesCompanion = NotesFragment.Companion;
                    notesCompanion.setCt(mainActivity);
                    notesCompanion.setListener(_listner);
                    NotesFragment notesFragment = new NotesFragment();
                    String notesTitle = getString(R.string.notes);
                    Intrinsics.checkNotNullExpressionValue(notesTitle, "getString(...)");
                    viewPagerAdapter.addFragment(notesFragment, notesTitle);
                    MultiRoleCompanion identitiesCompanion = IdentitiesFragment.Companion;
                    identitiesCompanion.setCt(mainActivity);
                    identitiesCompanion.setListener(_listner);
                    IdentitiesFragment identitiesFragment = new IdentitiesFragment();
                    String identitiesTitle = getString(R.string.identities);
                    Intrinsics.checkNotNullExpressionValue(identitiesTitle, "getString(...)");
                    viewPagerAdapter.addFragment(identitiesFragment, identitiesTitle);
                    ((ViewPager2) getBinding().parameters).setAdapter(viewPagerAdapter);
                    ((ViewPager2) getBinding().parameters).setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
                    ((ViewPager2) getBinding().parameters).setOnTouchListener(new BlockTouchListener(2));
                    ((ViewPager2) getBinding().parameters).setUserInputEnabled(false);
                    // attach must follow setAdapter, because TabLayoutMediator throws
                    // IllegalStateException when the pager has no adapter; it creates one tab per
                    // page and keeps tab and page selection in step. With swiping turned off
                    // above, tapping a tab or calling setCurrentItem are the ways to change page.
                    new TabLayoutMediator((TabLayout) getBinding().scope, (ViewPager2) getBinding().parameters, new PageTitleTabStrategy(viewPagerAdapter, 8)).attach();
                    ((TabLayout) getBinding().scope).setTabTextColors(ContextCompat.getColor(requireContext(), R.color.black), ContextCompat.getColor(requireContext(), R.color.black));
                    // LOGIN or any unrecognized value selects page 0, CREDIT page 1, NOTES page 2
                    // and IDENTITIES page 3, each with a smooth scroll. For example,
                    // setIntentFrom("NOTES") before the view is built opens the third page.
                    String str = _intentFrom;
                    if (str != null) {
                        if (str.equals("LOGIN")) {
                            ((ViewPager2) getBinding().parameters).setCurrentItem(0, true);
                        } else if (str.equals("CREDIT")) {
                            ((ViewPager2) getBinding().parameters).setCurrentItem(1, true);
                        } else if (str.equals("NOTES")) {
                            ((ViewPager2) getBinding().parameters).setCurrentItem(2, true);
                        } else if (str.equals("IDENTITIES")) {
                            ((ViewPager2) getBinding().parameters).setCurrentItem(3, true);
                        } else {
                            ((ViewPager2) getBinding().parameters).setCurrentItem(0, true);
                        }
                    }
                    // The listener is cast to MainActivity, so any other AllFragmentCallback
                    // implementation throws ClassCastException here; getInstance receives this
                    // fragment.
                    AllFragmentCallback listener = _listner;
                    if (listener != null) {
                        ((MainActivity) listener).getInstance(this);
                    }
                    // The search icon is shown while this fragment is on screen.
                    mainActivity.getBinding().searchIconId.setVisibility(View.VISIBLE);
                }
                // The root is the same ConstraintLayout that was inflated and handed to the
                // binding.
                ConstraintLayout constraintLayout = (ConstraintLayout) getBinding().getRoot();
                Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                return constraintLayout;
            }
        }
        // Reached only when the tabs or viewPager2 lookup returned null; viewId still holds that
        // id, so a layout without viewPager2 yields a message naming that resource.
        String message = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(viewId));
        throw new NullPointerException(message);
    }
}
