/*
 * Binds the views of an entry-editing screen. Three constructors fill the same eleven fields with
 * different widget types, and the fields are declared as View wherever those types disagree, so
 * one set of fields serves all three. inflate builds the layout unattached, looks up each id and
 * calls the first constructor, the only one its arguments fit.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.LayoutInflater;

import com.minelix.security.twofactorauth.R;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityEditEntryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * View because it holds an EditText, an ImageView or any View, depending on the constructor;
     * check the runtime type before casting.
     */
    @NonNull
    public final View accountET;

    @NonNull
    public final TextView accountTv;

    @NonNull
    public final View addIconLayout;

    @NonNull
    public final TextView addIconTv;

    @NonNull
    public final ImageView iconIV;

    /**
     * keyET may hold an EditText, a RecyclerView or a MaterialCardView, so text calls need a type
     * check first.
     */
    @NonNull
    public final View keyET;

    @NonNull
    public final TextView keyTv;

    @NonNull
    public final View nameET;

    @NonNull
    public final View saveIconCardId;

    /**
     * A TextView, a TextInputEditText or an ImageView depending on the constructor, so only View
     * methods work on it without a cast.
     */
    @NonNull
    public final View titleTV;

    public ActivityEditEntryBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText accountET, @NonNull TextView accountTv,
            @NonNull ConstraintLayout addIconLayout, @NonNull TextView addIconTv,
            @NonNull ImageView iconIV, @NonNull EditText keyET,
            @NonNull TextView keyTv, @NonNull EditText nameET,
            @NonNull MaterialButton saveIconCardId, @NonNull TextView titleTV) {
        this.rootView = rootView;
        this.accountET = accountET;
        this.accountTv = accountTv;
        this.addIconLayout = addIconLayout;
        this.addIconTv = addIconTv;
        this.iconIV = iconIV;
        this.keyET = keyET;
        this.keyTv = keyTv;
        this.nameET = nameET;
        this.saveIconCardId = saveIconCardId;
        this.titleTV = titleTV;
    }

    // Same fields, bound from layouts that use different view types
    public ActivityEditEntryBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView iconIV, @NonNull CardView addIconLayout,
            @NonNull ImageView accountET, @NonNull RecyclerView keyET,
            @NonNull ImageView nameET, @NonNull TextView accountTv,
            @NonNull TextView addIconTv, @NonNull TextInputEditText titleTV,
            @NonNull ImageView saveIconCardId, @NonNull TextView keyTv) {
        this.rootView = rootView;
        this.iconIV = iconIV;
        this.addIconLayout = addIconLayout;
        this.accountET = accountET;
        this.keyET = keyET;
        this.nameET = nameET;
        this.accountTv = accountTv;
        this.addIconTv = addIconTv;
        this.titleTV = titleTV;
        this.saveIconCardId = saveIconCardId;
        this.keyTv = keyTv;
    }

    /**
     * In this variant addIconLayout is a Switch and keyET and nameET are Material cards, so code
     * that reads them must know this constructor built the binding.
     */
    public ActivityEditEntryBinding(@NonNull ConstraintLayout rootView,
            @NonNull Switch addIconLayout, @NonNull TextView accountTv,
            @NonNull ImageView iconIV, @NonNull View accountET,
            @NonNull MaterialCardView keyET, @NonNull MaterialCardView nameET,
            @NonNull TextView addIconTv, @NonNull MaterialButton saveIconCardId,
            @NonNull ImageView titleTV, @NonNull TextView keyTv) {
        this.rootView = rootView;
        this.addIconLayout = addIconLayout;
        this.accountTv = accountTv;
        this.iconIV = iconIV;
        this.accountET = accountET;
        this.keyET = keyET;
        this.nameET = nameET;
        this.addIconTv = addIconTv;
        this.saveIconCardId = saveIconCardId;
        this.titleTV = titleTV;
        this.keyTv = keyTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and left unattached; the layout root must be a ConstraintLayout,
        // or the cast below throws.
        View v = inflater.inflate(R.layout.activity_edit_entry, null, false);
        // The ConstraintLayout cast on addIconLayout selects the first constructor, because the
        // second and third take an ImageView at that position. The other arguments are
        // findViewById calls whose type is inferred from whichever parameter they meet.
        return new ActivityEditEntryBinding((ConstraintLayout) v, v.findViewById(R.id.accountET),
                v.findViewById(R.id.accountTv), (ConstraintLayout) v.findViewById(R.id.addIconLayout),
                v.findViewById(R.id.addIconTv), v.findViewById(R.id.iconIV), v.findViewById(R.id.keyET),
                v.findViewById(R.id.keyTv), v.findViewById(R.id.nameET),
                v.findViewById(R.id.saveIconCardId), v.findViewById(R.id.titleTV));
    }
}
