/*
 * Lets the user replace the stored passkey after proving they know the current one. onCreate
 * inflates the layout, finds every required view and fails with a NullPointerException naming the
 * first absent one, then wires the apply and back buttons. onApplyClick runs its checks in a fixed
 * order and stops at the first failure, marking the offending field. On success it overwrites the
 * passkey in shared preferences, redraws the lock widgets through
 * CreateNewPasswordActivity.updateLockWidgets and closes the screen. The inherited shouldShowAgain
 * and isSSEnabled tie the back action and screenshot blocking to BaseActivity state.
 */
package com.minelix.security.twofactorauth.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.minelix.security.twofactorauth.R;
import com.minelix.security.twofactorauth.databinding.ActivityChangePasswordBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

public final class ChangePasswordActivity extends BaseActivity {
    /**
     * Assigned in onCreate only after every required view was found; getBinding guards reads made
     * before that point.
     */
    public ActivityChangePasswordBinding binding;

    /**
     * The Kotlin helper always throws UninitializedPropertyAccessException, so the throw null
     * after it is never reached; it only ends that branch for Java's flow rules.
     */
    public final ActivityChangePasswordBinding getBinding() {
        ActivityChangePasswordBinding activityChangePasswordBinding = this.binding;
        if (activityChangePasswordBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return activityChangePasswordBinding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and attachToRoot false; the root view is attached later by
        // setContentView.
        View inflatedView = getLayoutInflater().inflate(R.layout.activity_change_password, null, false);
        // viewId always holds the id of the view being looked up, so the exception at the end names
        // the first one that was missing.
        int viewId = R.id.apply_id;
        // findChildViewById searches the inflated root's descendants and returns null when no view
        // has the id, which sends control past all the nested ifs to the exception at the end.
        MaterialButton applyButton = (MaterialButton) ViewBindings.findChildViewById(inflatedView, viewId);
        if (applyButton != null) {
            viewId = R.id.back_id;
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(inflatedView, viewId);
            if (backButton != null) {
                viewId = R.id.card_apply_id;
                View cardApplyView = ViewBindings.findChildViewById(inflatedView, viewId);
                if (cardApplyView != null) {
                    viewId = R.id.card_confirm_id;
                    TextInputLayout confirmLayout = (TextInputLayout) ViewBindings.findChildViewById(inflatedView, viewId);
                    if (confirmLayout != null) {
                        viewId = R.id.card_confirm_password_id;
                        MaterialCardView confirmPasswordCard = (MaterialCardView) ViewBindings.findChildViewById(inflatedView, viewId);
                        if (confirmPasswordCard != null) {
                            viewId = R.id.card_name_id;
                            TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(inflatedView, viewId);
                            if (nameLayout != null) {
                                viewId = R.id.card_new_id;
                                TextInputLayout newLayout = (TextInputLayout) ViewBindings.findChildViewById(inflatedView, viewId);
                                if (newLayout != null) {
                                    viewId = R.id.card_new_password_id;
                                    MaterialCardView newPasswordCard = (MaterialCardView) ViewBindings.findChildViewById(inflatedView, viewId);
                                    if (newPasswordCard != null) {
                                        viewId = R.id.card_password_id;
                                        MaterialCardView passwordCard = (MaterialCardView) ViewBindings.findChildViewById(inflatedView, viewId);
                                        if (passwordCard != null) {
                                            viewId = R.id.confirm_ET;
                                            TextInputEditText confirmField = (TextInputEditText) ViewBindings.findChildViewById(inflatedView, viewId);
                                            if (confirmField != null) {
                                                viewId = R.id.new_ET;
                                                TextInputEditText newField = (TextInputEditText) ViewBindings.findChildViewById(inflatedView, viewId);
                                                if (newField != null) {
                                                    viewId = R.id.password_ET;
                                                    TextInputEditText passwordField = (TextInputEditText) ViewBindings.findChildViewById(inflatedView, viewId);
                                                    if (passwordField != null) {
                                                        viewId = R.id.text_confirm;
                                                        TextView confirmText = (TextView) ViewBindings.findChildViewById(inflatedView, viewId);
                                                        if (confirmText != null) {
                                                            viewId = R.id.text_enterPass;
                                                            TextView enterPassText = (TextView) ViewBindings.findChildViewById(inflatedView, viewId);
                                                            if (enterPassText != null) {
                                                                viewId = R.id.text_newPass;
                                                                TextView newPassText = (TextView) ViewBindings.findChildViewById(inflatedView, viewId);
                                                                if (newPassText != null) {
                                                                    viewId = R.id.text_note_desc;
                                                                    TextView noteDescText = (TextView) ViewBindings.findChildViewById(inflatedView, viewId);
                                                                    if (noteDescText != null) {
                                                                        viewId = R.id.text_note_title;
                                                                        TextView noteTitleText = (TextView) ViewBindings.findChildViewById(inflatedView, viewId);
                                                                        if (noteTitleText != null) {
                                                                            // Some of the found views, such as the text input
                                                                            // layouts and two of the cards, are only checked for
                                                                            // presence and are not handed to the binding.
                                                                            binding = new ActivityChangePasswordBinding(
                                                                                    (ConstraintLayout) inflatedView, applyButton, backButton, cardApplyView, passwordCard,
                                                                                    confirmField, newField, passwordField, confirmText, enterPassText,
                                                                                    noteDescText, noteTitleText);
                                                                            // getBinding cannot throw here, because binding was
                                                                            // assigned on the line before.
                                                                            setContentView(getBinding().rootView);
                                                                            this.getBinding().applyId.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public final void onClick(View view) {
                                                                                    ChangePasswordActivity.onApplyClick(ChangePasswordActivity.this, view);
                                                                                }
                                                                            });
                                                                            this.getBinding().backId.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public final void onClick(View view) {
                                                                                    ChangePasswordActivity.onBackClick(ChangePasswordActivity.this, view);
                                                                                }
                                                                            });
                                                                            // Returning skips the exception below, so only a
                                                                            // failed lookup ever reaches it.
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; viewId still holds that view's id.
        String resourceName = inflatedView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The first failing check in order (empty current, empty new, empty confirm, wrong current,
     * mismatch) sets its error and nothing is saved. For example, with stored "abc", current
     * "abc", new "xy" and confirm "xz", the first four checks pass and the fifth marks both new
     * fields.
     */
    public static final void onApplyClick(ChangePasswordActivity activity, View view) {
        // String.valueOf copies each field's current text into a plain String for the length and
        // equality checks below.
        String currentPassword = String.valueOf(activity.getBinding().passwordET.getText());
        String newPassword = String.valueOf(activity.getBinding().newET.getText());
        String confirmPassword = String.valueOf(activity.getBinding().confirmET.getText());

        // Later checks never run while an earlier field is empty, so the user sees one error at a
        // time.
        if (currentPassword.length() == 0) {
            activity.getBinding().passwordET.setError(activity.getString(R.string.emptyField));
        } else if (newPassword.length() == 0) {
            activity.getBinding().newET.setError(activity.getString(R.string.emptyField));
        } else if (confirmPassword.length() == 0) {
            activity.getBinding().confirmET.setError(activity.getString(R.string.emptyField));
        } else if (!Intrinsics.areEqual(currentPassword, activity.getPassword(activity))) {
            activity.getBinding().passwordET.setError(activity.getString(R.string.incorrect_password));
        } else if (!Intrinsics.areEqual(newPassword, confirmPassword)) {
            activity.getBinding().newET.setError(activity.getString(R.string.passNotMatch));
            activity.getBinding().confirmET.setError(activity.getString(R.string.passNotMatch));
        } else {
            // The passkey lives in the preferences file "savedPasskey" under the key
            // "savedPasskey".
            SharedPreferences.Editor edit = activity.getSharedPreferences("savedPasskey", MODE_PRIVATE).edit();
            // This is the same file and key that CreateNewPasswordActivity writes, so this call
            // replaces the passkey set there.
            edit.putString("savedPasskey", newPassword);
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so later reads in this process already see the new passkey.
            edit.apply();
            Toast.makeText(activity, activity.getString(R.string.password_changed_successfully), Toast.LENGTH_SHORT).show();
            // Widgets whose tap target depends on the stored passkey are redrawn against the new
            // value before the screen closes.
            CreateNewPasswordActivity.updateLockWidgets(activity);
            activity.finish();
        }
    }

    /**
     * Only the back path sets the inherited shouldShowAgain flag; a successful apply finishes
     * without touching it.
     */
    public static final void onBackClick(ChangePasswordActivity activity, View view) {
        shouldShowAgain = true;
        activity.finish();
    }

    /**
     * Runs on every return to this screen, so a screenshot setting changed elsewhere is applied
     * again here.
     */
    @Override
    public void onResume() {
        super.onResume();
        disableScreenShot(isSSEnabled);
    }
}
