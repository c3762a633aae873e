/*
 * Holds direct references to the views of a password-change screen so callers can reach them
 * without lookups. Both constructors only store their arguments, and nothing here inflates a
 * layout, so whoever builds the binding must already have the views. Several fields are declared
 * as View or FrameLayout rather than a concrete widget. That is what lets one set of fields accept
 * the different widget types the two constructors take.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityChangePasswordBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backId;

    /**
     * Declared as View because the first constructor stores a MaterialButton here and the second a
     * CardView; cast only after knowing which constructor built the binding.
     */
    @NonNull
    public final View applyId;

    @NonNull
    public final View cardApplyId;

    /**
     * FrameLayout fits both a MaterialCardView, which extends CardView and so FrameLayout, and a
     * plain FrameLayout.
     */
    @NonNull
    public final FrameLayout cardPasswordId;

    @NonNull
    public final TextInputEditText confirmET;

    @NonNull
    public final TextInputEditText newET;

    @NonNull
    public final TextInputEditText passwordET;

    @NonNull
    public final TextView textConfirm;

    @NonNull
    public final TextView textEnterPass;

    /**
     * Typed TextView, yet the second constructor fills this and textNoteTitle with
     * TextInputEditText, a TextView subclass; setText works either way, but edit-only calls need a
     * cast.
     */
    @NonNull
    public final TextView textNoteDesc;

    @NonNull
    public final TextView textNoteTitle;

    /**
     * Parameters are in alphabetical order of field name, with applyId arriving as a button and
     * cardPasswordId as a Material card.
     */
    public ActivityChangePasswordBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull MaterialButton applyId,
                                          @NonNull ImageView backId,
                                          @NonNull View cardApplyId,
                                          @NonNull MaterialCardView cardPasswordId,
                                          @NonNull TextInputEditText confirmET,
                                          @NonNull TextInputEditText newET,
                                          @NonNull TextInputEditText passwordET,
                                          @NonNull TextView textConfirm,
                                          @NonNull TextView textEnterPass,
                                          @NonNull TextView textNoteDesc,
                                          @NonNull TextView textNoteTitle) {
        this.rootView = rootView;
        this.applyId = applyId;
        this.backId = backId;
        this.cardApplyId = cardApplyId;
        this.cardPasswordId = cardPasswordId;
        this.confirmET = confirmET;
        this.newET = newET;
        this.passwordET = passwordET;
        this.textConfirm = textConfirm;
        this.textEnterPass = textEnterPass;
        this.textNoteDesc = textNoteDesc;
        this.textNoteTitle = textNoteTitle;
    }

    // Same fields, bound from a layout that uses different view types
    public ActivityChangePasswordBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull ImageView backId,
                                          @NonNull CardView applyId,
                                          @NonNull CardView cardApplyId,
                                          @NonNull TextView textConfirm,
                                          @NonNull TextView textEnterPass,
                                          @NonNull FrameLayout cardPasswordId,
                                          @NonNull TextInputEditText confirmET,
                                          @NonNull TextInputEditText newET,
                                          @NonNull TextInputEditText passwordET,
                                          @NonNull TextInputEditText textNoteDesc,
                                          @NonNull TextInputEditText textNoteTitle) {
        // The parameter order differs from the first constructor, but each argument still goes to
        // the field of the same name.
        this.rootView = rootView;
        this.backId = backId;
        this.applyId = applyId;
        this.cardApplyId = cardApplyId;
        this.textConfirm = textConfirm;
        this.textEnterPass = textEnterPass;
        this.cardPasswordId = cardPasswordId;
        this.confirmET = confirmET;
        this.newET = newET;
        this.passwordET = passwordET;
        this.textNoteDesc = textNoteDesc;
        this.textNoteTitle = textNoteTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout passed as rootView, the view a caller sets as content or
        // attaches to a parent.
        return rootView;
    }
}
