/*
 * Shows a searchable list of account icons and returns the one the user picks to the calling
 * activity. onCreate inflates the layout, checks that every required child view exists, fills an
 * IconsAdapter with the list from LoginAccountTypeFragmentKt.getAccountsList, and attaches a
 * search text watcher and a back handler. The adapter reports a tap through onIconSelected, which
 * sets the result and closes the screen.
 */
package com.minelix.security.twofactorauth.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.minelix.security.twofactorauth.Utils.ViewSetBinding;
import com.minelix.security.twofactorauth.Utils.BackPressClickListener;
import com.minelix.security.twofactorauth.Fragments.LoginAccountTypeFragmentKt;
import com.minelix.security.twofactorauth.Interfaces.IconSelectionListner;
import com.minelix.security.twofactorauth.ModelClasses.LoginTypeDataClass;
import com.minelix.security.twofactorauth.R;
import com.minelix.security.twofactorauth.adapters.IconsAdapter;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes itself to IconsAdapter as the IconSelectionListner, so taps in the list land in
 * onIconSelected below.
 */
public final class SelectIconActivity extends BaseActivity implements IconSelectionListner {
    /**
     * Assigned in onCreate before any use; the null checks below only guard reads through this
     * field.
     */
    public IconsAdapter adapter;
    public ViewSetBinding binding;

    /**
     * Throws UninitializedPropertyAccessException naming "binding" if called before onCreate has
     * built it.
     */
    public final ViewSetBinding getBinding() {
        ViewSetBinding currentBinding = this.binding;
        if (currentBinding != null) {
            return currentBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        View inflatedView = layoutInflater.inflate(R.layout.activity_select_icon, null, false);
        // viewId follows each lookup so the closing exception can name whichever view was missing.
        int viewId = R.id.back_id;
        ImageView backButton = (ImageView) ViewBindings.findChildViewById(inflatedView, viewId);
        if (backButton != null) {
            viewId = R.id.card_search_id;
            CardView searchCard = (CardView) ViewBindings.findChildViewById(inflatedView, viewId);
            if (searchCard != null) {
                viewId = R.id.icons_RV;
                RecyclerView iconsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(inflatedView, viewId);
                if (iconsRecyclerView != null) {
                    viewId = R.id.search_icon_id;
                    ImageView searchIcon = (ImageView) ViewBindings.findChildViewById(inflatedView, viewId);
                    if (searchIcon != null) {
                        viewId = R.id.search_id_ET;
                        TextInputEditText searchInput = (TextInputEditText) ViewBindings.findChildViewById(inflatedView, viewId);
                        if (searchInput != null) {
                            // Built only after all five lookups returned views; the final 3 is
                            // passed as given.
                            this.binding = new ViewSetBinding((ConstraintLayout) inflatedView, backButton, searchCard, iconsRecyclerView, searchIcon, searchInput, 3);
                            setContentView(getBinding().getRoot());
                            ArrayList accountsList = LoginAccountTypeFragmentKt.getAccountsList();
                            // This activity is both the context and the selection listener for the
                            // adapter.
                            this.adapter = new IconsAdapter(this, accountsList, this);
                            ((RecyclerView) getBinding().view3).setLayoutManager(new LinearLayoutManager(this));
                            IconsAdapter iconsAdapter = this.adapter;
                            if (iconsAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            // Both the full list and the filtered list point to the same list
                            // object, so before any search the adapter shows every account.
                            iconsAdapter.accList = accountsList;
                            iconsAdapter.filteredList = accountsList;
                            // Tells the list to redraw with the lists just assigned.
                            iconsAdapter.notifyDataSetChanged();
                            RecyclerView iconsList = (RecyclerView) getBinding().view3;
                            IconsAdapter currentAdapter = this.adapter;
                            if (currentAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            // The adapter is attached after the layout manager so the list has a
                            // layout when it first binds rows; the search watcher and back
                            // listener are added next.
                            iconsList.setAdapter(currentAdapter);
                            ((TextInputEditText) getBinding().view5).addTextChangedListener(new SearchTextWatcher(this, 2));
                            ((ImageView) getBinding().view1).setOnClickListener(new BackPressClickListener(this, 9));
                            // Reached only when every required view was found and the list and
                            // listeners are set up.
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns viewId into the resource
        // name used in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(viewId)));
    }

    // The picked icon goes back to the editor.
    @Override
    public final void onIconSelected(LoginTypeDataClass item) {
        // The result carries the chosen icon under the "icon" extra with RESULT_OK; a null item
        // would throw here before anything is returned.
        setResult(RESULT_OK, new Intent().putExtra("icon", item.getIcon()));
        // setResult comes first because the result is delivered to the caller only if it is set
        // before the activity finishes.
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the screenshot setting is applied each time this screen returns
        // to the front.
        disableScreenShot(isSSEnabled);
    }
}
