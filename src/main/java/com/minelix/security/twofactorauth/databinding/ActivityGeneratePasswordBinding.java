/*
 * Binds the views of a password generator screen. inflate creates the layout unattached, finds
 * each child by id and passes it to the constructor, which stores them in fields typed as the
 * concrete widgets. Callers then reach the four MaterialSwitch toggles, the SeekBar, the EditText
 * and the other views directly with no further lookups, and getRoot returns the ConstraintLayout
 * at the top.
 */
package com.minelix.security.twofactorauth.databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.minelix.security.twofactorauth.R;
import android.view.View;
import android.view.LayoutInflater;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

public final class ActivityGeneratePasswordBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialSwitch atozSmallSwitch;

    @NonNull
    public final MaterialSwitch atozSwitch;

    @NonNull
    public final ImageView backId;

    /**
     * A TextView despite the card prefix, while cardCopyId and cardGenerateNowId are CardViews.
     */
    @NonNull
    public final TextView cardApplyId;

    @NonNull
    public final CardView cardCopyId;

    @NonNull
    public final CardView cardGenerateNowId;

    @NonNull
    public final MaterialSwitch digitsSwitch;

    @NonNull
    public final EditText generatedPassET;

    @NonNull
    public final FrameLayout homeBanner;

    @NonNull
    public final TextView passLenthTv;

    /**
     * A SeekBar, so its value is an int within the bar's own range; that range is not set in this
     * binding.
     */
    @NonNull
    public final SeekBar seekbarLength;

    @NonNull
    public final MaterialSwitch specialCharSwitch;

    /**
     * Four parameters share MaterialSwitch and two share CardView, all in alphabetical field
     * order. inflate must keep that order, because swapping two ids of the same type still
     * compiles.
     */
    public ActivityGeneratePasswordBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull MaterialSwitch atozSmallSwitch,
                                            @NonNull MaterialSwitch atozSwitch,
                                            @NonNull ImageView backId,
                                            @NonNull TextView cardApplyId,
                                            @NonNull CardView cardCopyId,
                                            @NonNull CardView cardGenerateNowId,
                                            @NonNull MaterialSwitch digitsSwitch,
                                            @NonNull EditText generatedPassET,
                                            @NonNull FrameLayout homeBanner,
                                            @NonNull TextView passLenthTv,
                                            @NonNull SeekBar seekbarLength,
                                            @NonNull MaterialSwitch specialCharSwitch) {
        this.rootView = rootView;
        this.atozSmallSwitch = atozSmallSwitch;
        this.atozSwitch = atozSwitch;
        this.backId = backId;
        this.cardApplyId = cardApplyId;
        this.cardCopyId = cardCopyId;
        this.cardGenerateNowId = cardGenerateNowId;
        this.digitsSwitch = digitsSwitch;
        this.generatedPassET = generatedPassET;
        this.homeBanner = homeBanner;
        this.passLenthTv = passLenthTv;
        this.seekbarLength = seekbarLength;
        this.specialCharSwitch = specialCharSwitch;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGeneratePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and attachToRoot false, so the caller attaches the returned root, which must
        // be a ConstraintLayout for the cast.
        View r = inflater.inflate(R.layout.activity_generate_password, null, false);
        // Each findViewById result takes its type from the matching parameter, so a view of the
        // wrong class throws ClassCastException here and an id missing from the layout yields
        // null.
        return new ActivityGeneratePasswordBinding((ConstraintLayout) r, r.findViewById(R.id.atoz_small_switch),
                r.findViewById(R.id.atoz_switch), r.findViewById(R.id.back_id), r.findViewById(R.id.card_apply_id),
                r.findViewById(R.id.card_copy_id), r.findViewById(R.id.card_generate_now_id), r.findViewById(R.id.digits_switch),
                r.findViewById(R.id.generated_pass_ET), r.findViewById(R.id.homeBanner), r.findViewById(R.id.pass_lenth_tv),
                r.findViewById(R.id.seekbar_length), r.findViewById(R.id.special_char_switch));
    }
}
