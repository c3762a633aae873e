/*
 * Binds the views of a credit card screen. inflate builds the layout with no parent, looks up each
 * child by id and passes the results to the constructor, which only stores them. The fields then
 * give typed access without lookups, and getRoot returns the top view for the caller to attach.
 * Most inputs share the TextInputEditText type, so the constructor's argument order is the only
 * thing tying each id to its field.
 */
package com.minelix.security.twofactorauth.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.minelix.security.twofactorauth.R;
import android.view.View;
import android.view.LayoutInflater;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityCreditCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backId;

    @NonNull
    public final CardView cardDeleteId;

    /**
     * A TextInputLayout, the Material container around a text input, unlike the credit* fields,
     * which are the edit texts themselves.
     */
    @NonNull
    public final TextInputLayout cardExpiryId;

    @NonNull
    public final TextInputEditText creditExpiry;

    @NonNull
    public final TextInputEditText creditHolder;

    @NonNull
    public final TextInputEditText creditName;

    @NonNull
    public final TextInputEditText creditNotes;

    @NonNull
    public final TextInputEditText creditNumber;

    @NonNull
    public final TextInputEditText creditPin;

    @NonNull
    public final TextInputEditText creditPostalCode;

    @NonNull
    public final TextInputEditText creditType;

    @NonNull
    public final TextView enableEditId;

    @NonNull
    public final FrameLayout homeBanner;

    @NonNull
    public final TextView saveId;

    /**
     * Parameters follow alphabetical order of field names. inflate must pass ids in the very same
     * order, because swapping two TextInputEditText ids compiles and silently binds the wrong
     * view.
     */
    public ActivityCreditCardBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ImageView backId,
                                      @NonNull CardView cardDeleteId,
                                      @NonNull TextInputLayout cardExpiryId,
                                      @NonNull TextInputEditText creditExpiry,
                                      @NonNull TextInputEditText creditHolder,
                                      @NonNull TextInputEditText creditName,
                                      @NonNull TextInputEditText creditNotes,
                                      @NonNull TextInputEditText creditNumber,
                                      @NonNull TextInputEditText creditPin,
                                      @NonNull TextInputEditText creditPostalCode,
                                      @NonNull TextInputEditText creditType,
                                      @NonNull TextView enableEditId,
                                      @NonNull FrameLayout homeBanner,
                                      @NonNull TextView saveId) {
        this.rootView = rootView;
        this.backId = backId;
        this.cardDeleteId = cardDeleteId;
        this.cardExpiryId = cardExpiryId;
        this.creditExpiry = creditExpiry;
        this.creditHolder = creditHolder;
        this.creditName = creditName;
        this.creditNotes = creditNotes;
        this.creditNumber = creditNumber;
        this.creditPin = creditPin;
        this.creditPostalCode = creditPostalCode;
        this.creditType = creditType;
        this.enableEditId = enableEditId;
        this.homeBanner = homeBanner;
        this.saveId = saveId;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's root unattached, so the
        // caller must add it, for instance as activity content.
        View r = inflater.inflate(R.layout.activity_credit_card, null, false);
        // The cast requires the layout root to be a ConstraintLayout, or a ClassCastException is
        // thrown. Each findViewById result is typed by its parameter, so a wrong view class also
        // fails here, and an id absent from the layout gives null.
        return new ActivityCreditCardBinding((ConstraintLayout) r, r.findViewById(R.id.back_id), r.findViewById(R.id.card_delete_id),
                r.findViewById(R.id.card_expiry_id), r.findViewById(R.id.credit_expiry), r.findViewById(R.id.credit_holder),
                r.findViewById(R.id.credit_name), r.findViewById(R.id.credit_notes), r.findViewById(R.id.credit_number),
                r.findViewById(R.id.credit_pin), r.findViewById(R.id.credit_postal_code), r.findViewById(R.id.credit_type),
                r.findViewById(R.id.enable_edit_id), r.findViewById(R.id.homeBanner), r.findViewById(R.id.save_id));
    }
}
