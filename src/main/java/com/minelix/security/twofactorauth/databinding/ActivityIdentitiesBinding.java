/*
 * Binds the views of an identity details form: inflate builds the layout unattached, looks up 32
 * children by id and hands them, with the root, to the constructor, which only stores them. The
 * form has thirteen TextInputEditText inputs and thirteen TextInputLayout containers, plus a
 * Spinner, a CardView, two TextViews, an ImageView and a FrameLayout. With so many views of one
 * type, the argument order shared by the constructor and inflate is the only link between an id
 * and its field.
 */
package com.minelix.security.twofactorauth.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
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

public final class ActivityIdentitiesBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextInputEditText address;

    @NonNull
    public final ImageView backId;

    @NonNull
    public final TextInputEditText birthday;

    @NonNull
    public final TextInputEditText callPhone;

    /**
     * The card*Id fields other than cardDeleteId are TextInputLayout, the Material container that
     * draws the hint and error around an input, so setError and setHint calls belong on these
     * rather than on the edit texts.
     */
    @NonNull
    public final TextInputLayout cardAddressId;

    @NonNull
    public final TextInputLayout cardBirthdayId;

    @NonNull
    public final TextInputLayout cardCallPhoneId;

    @NonNull
    public final TextInputLayout cardCompanyNameId;

    /**
     * The only card-prefixed field that is really a CardView; the others with this prefix are
     * TextInputLayout.
     */
    @NonNull
    public final CardView cardDeleteId;

    @NonNull
    public final TextInputLayout cardDepartmentId;

    @NonNull
    public final TextInputLayout cardEmailId;

    @NonNull
    public final TextInputLayout cardFirstnameId;

    @NonNull
    public final TextInputLayout cardHomePhoneId;

    @NonNull
    public final TextInputLayout cardJobTitleId;

    @NonNull
    public final TextInputLayout cardLastnameId;

    @NonNull
    public final TextInputLayout cardNameId;

    @NonNull
    public final TextInputLayout cardNotesId;

    @NonNull
    public final TextInputLayout cardOccupationId;

    @NonNull
    public final TextInputEditText companyName;

    @NonNull
    public final TextInputEditText departmentName;

    @NonNull
    public final TextInputEditText email;

    /**
     * Declared as a plain TextView, like saveId, so only TextView methods are available without a
     * cast.
     */
    @NonNull
    public final TextView enableEditId;

    @NonNull
    public final TextInputEditText firstNameId;

    /**
     * A Spinner, so its value is a selected position or item, not typed text like the neighbouring
     * inputs.
     */
    @NonNull
    public final Spinner gender;

    /**
     * A FrameLayout container; this binding puts nothing into it.
     */
    @NonNull
    public final FrameLayout homeBanner;

    @NonNull
    public final TextInputEditText homePhone;

    @NonNull
    public final TextInputEditText identityName;

    @NonNull
    public final TextInputEditText jobTitle;

    @NonNull
    public final TextInputEditText lastNameId;

    @NonNull
    public final TextInputEditText notes;

    @NonNull
    public final TextInputEditText occupation;

    @NonNull
    public final TextView saveId;

    /**
     * Thirty-three parameters in alphabetical order of field name, each assigned without checks to
     * the field of the same name. Adding a view means inserting its parameter at its place in that
     * order and its id at the same spot in inflate.
     */
    public ActivityIdentitiesBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull TextInputEditText address, @NonNull ImageView backId,
                                      @NonNull TextInputEditText birthday,
                                      @NonNull TextInputEditText callPhone,
                                      @NonNull TextInputLayout cardAddressId,
                                      @NonNull TextInputLayout cardBirthdayId,
                                      @NonNull TextInputLayout cardCallPhoneId,
                                      @NonNull TextInputLayout cardCompanyNameId,
                                      @NonNull CardView cardDeleteId,
                                      @NonNull TextInputLayout cardDepartmentId,
                                      @NonNull TextInputLayout cardEmailId,
                                      @NonNull TextInputLayout cardFirstnameId,
                                      @NonNull TextInputLayout cardHomePhoneId,
                                      @NonNull TextInputLayout cardJobTitleId,
                                      @NonNull TextInputLayout cardLastnameId,
                                      @NonNull TextInputLayout cardNameId,
                                      @NonNull TextInputLayout cardNotesId,
                                      @NonNull TextInputLayout cardOccupationId,
                                      @NonNull TextInputEditText companyName,
                                      @NonNull TextInputEditText departmentName,
                                      @NonNull TextInputEditText email,
                                      @NonNull TextView enableEditId,
                                      @NonNull TextInputEditText firstNameId,
                                      @NonNull Spinner gender, @NonNull FrameLayout homeBanner,
                                      @NonNull TextInputEditText homePhone,
                                      @NonNull TextInputEditText identityName,
                                      @NonNull TextInputEditText jobTitle,
                                      @NonNull TextInputEditText lastNameId,
                                      @NonNull TextInputEditText notes,
                                      @NonNull TextInputEditText occupation,
                                      @NonNull TextView saveId) {
        this.rootView = rootView;
        this.address = address;
        this.backId = backId;
        this.birthday = birthday;
        this.callPhone = callPhone;
        this.cardAddressId = cardAddressId;
        this.cardBirthdayId = cardBirthdayId;
        this.cardCallPhoneId = cardCallPhoneId;
        this.cardCompanyNameId = cardCompanyNameId;
        this.cardDeleteId = cardDeleteId;
        this.cardDepartmentId = cardDepartmentId;
        this.cardEmailId = cardEmailId;
        this.cardFirstnameId = cardFirstnameId;
        this.cardHomePhoneId = cardHomePhoneId;
        this.cardJobTitleId = cardJobTitleId;
        this.cardLastnameId = cardLastnameId;
        this.cardNameId = cardNameId;
        this.cardNotesId = cardNotesId;
        this.cardOccupationId = cardOccupationId;
        this.companyName = companyName;
        this.departmentName = departmentName;
        this.email = email;
        this.enableEditId = enableEditId;
        this.firstNameId = firstNameId;
        this.gender = gender;
        this.homeBanner = homeBanner;
        this.homePhone = homePhone;
        this.identityName = identityName;
        this.jobTitle = jobTitle;
        this.lastNameId = lastNameId;
        this.notes = notes;
        this.occupation = occupation;
        this.saveId = saveId;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root passed to the constructor, the same object inflate cast from the
        // inflated layout.
        return rootView;
    }

    @NonNull
    public static ActivityIdentitiesBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root comes back unattached for the caller
        // to add; it must be a ConstraintLayout, or the cast throws ClassCastException.
        View r = inflater.inflate(R.layout.activity_identities, null, false);
        // Each findViewById takes its type from the parameter at the same position, so a wrong
        // view class throws here while a missing id passes null. With thirteen TextInputEditText
        // and thirteen TextInputLayout slots, swapping two ids of the same kind, such as address
        // and birthday, compiles and binds the wrong views.
        return new ActivityIdentitiesBinding((ConstraintLayout) r, r.findViewById(R.id.address), r.findViewById(R.id.back_id),
                r.findViewById(R.id.birthday), r.findViewById(R.id.call_phone), r.findViewById(R.id.card_address_id),
                r.findViewById(R.id.card_birthday_id), r.findViewById(R.id.card_call_phone_id), r.findViewById(R.id.card_company_name_id),
                r.findViewById(R.id.card_delete_id), r.findViewById(R.id.card_department_id), r.findViewById(R.id.card_email_id),
                r.findViewById(R.id.card_firstname_id), r.findViewById(R.id.card_home_phone_id), r.findViewById(R.id.card_job_title_id),
                r.findViewById(R.id.card_lastname_id), r.findViewById(R.id.card_name_id), r.findViewById(R.id.card_notes_id),
                r.findViewById(R.id.card_occupation_id), r.findViewById(R.id.company_name), r.findViewById(R.id.department_name),
                r.findViewById(R.id.email), r.findViewById(R.id.enable_edit_id), r.findViewById(R.id.first_name_id),
                r.findViewById(R.id.gender), r.findViewById(R.id.homeBanner), r.findViewById(R.id.home_phone),
                r.findViewById(R.id.identity_name), r.findViewById(R.id.job_title), r.findViewById(R.id.last_name_id),
                r.findViewById(R.id.notes), r.findViewById(R.id.occupation), r.findViewById(R.id.save_id));
    }
}
