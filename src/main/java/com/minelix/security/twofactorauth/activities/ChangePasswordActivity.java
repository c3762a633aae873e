package com.minelix.security.twofactorauth.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Replaces the stored passkey, but only after the current one is confirmed.
 */
public final class ChangePasswordActivity extends BaseActivity {
    public ActivityChangePasswordBinding binding;

    /**
     * Never returns null; it throws if called before onCreate assigns binding.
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
        // Inflated with no parent and not attached; setContentView attaches it below.
        View inflate = getLayoutInflater().inflate(R.layout.activity_change_password, (ViewGroup) null, false);
        // i always holds the id of the view being looked up, so the exception at the end names the
        // first one that was missing.
        int i = R.id.apply_id;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, i);
        if (materialButton != null) {
            i = R.id.back_id;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i);
            if (imageView != null) {
                i = R.id.card_apply_id;
                View findViewById = ViewBindings.findChildViewById(inflate, i);
                if (findViewById != null) {
                    i = R.id.card_confirm_id;
                    TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(inflate, i);
                    if (textInputLayout != null) {
                        i = R.id.card_confirm_password_id;
                        MaterialCardView findViewById2 = (MaterialCardView) ViewBindings.findChildViewById(inflate, i);
                        if (findViewById2 != null) {
                            i = R.id.card_name_id;
                            TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(inflate, i);
                            if (textInputLayout2 != null) {
                                i = R.id.card_new_id;
                                TextInputLayout textInputLayout3 = (TextInputLayout) ViewBindings.findChildViewById(inflate, i);
                                if (textInputLayout3 != null) {
                                    i = R.id.card_new_password_id;
                                    MaterialCardView findViewById3 = (MaterialCardView) ViewBindings.findChildViewById(inflate, i);
                                    if (findViewById3 != null) {
                                        i = R.id.card_password_id;
                                        MaterialCardView findViewById4 = (MaterialCardView) ViewBindings.findChildViewById(inflate, i);
                                        if (findViewById4 != null) {
                                            i = R.id.confirm_ET;
                                            TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(inflate, i);
                                            if (textInputEditText != null) {
                                                i = R.id.new_ET;
                                                TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(inflate, i);
                                                if (textInputEditText2 != null) {
                                                    i = R.id.password_ET;
                                                    TextInputEditText textInputEditText3 = (TextInputEditText) ViewBindings.findChildViewById(inflate, i);
                                                    if (textInputEditText3 != null) {
                                                        i = R.id.text_confirm;
                                                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
                                                        if (textView != null) {
                                                            i = R.id.text_enterPass;
                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i);
                                                            if (textView2 != null) {
                                                                i = R.id.text_newPass;
                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, i);
                                                                if (textView3 != null) {
                                                                    i = R.id.text_note_desc;
                                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, i);
                                                                    if (textView4 != null) {
                                                                        i = R.id.text_note_title;
                                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, i);
                                                                        if (textView5 != null) {
                                                                            // Reached only when every lookup above found its
                                                                            // view.
                                                                            binding = new ActivityChangePasswordBinding(
                                                                                    (ConstraintLayout) inflate, materialButton, imageView, findViewById, findViewById4,
                                                                                    textInputEditText, textInputEditText2, textInputEditText3, textView, textView2,
                                                                                    textView4, textView5);
                                                                            // binding must be assigned before this call, or
                                                                            // getBinding throws.
                                                                            setContentView(getBinding().rootView);
                                                                            this.getBinding().applyId.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public final void onClick(View view) {
                                                                                    ChangePasswordActivity.onCreate$lambda$0(ChangePasswordActivity.this, view);
                                                                                }
                                                                            });
                                                                            this.getBinding().backId.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public final void onClick(View view) {
                                                                                    ChangePasswordActivity.onCreate$lambda$4(ChangePasswordActivity.this, view);
                                                                                }
                                                                            });
                                                                            // Returning here skips the missing-view exception
                                                                            // below.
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
        // Only reached when a lookup returned null; i still holds that view's id.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The checks run in a fixed order and only the first failing one is reported on each click;
     * nothing is saved unless all of them pass.
     */
    public static final void onCreate$lambda$0(ChangePasswordActivity this$0, View view) {
        String obj = String.valueOf(this$0.getBinding().passwordET.getText());
        String obj2 = String.valueOf(this$0.getBinding().newET.getText());
        String obj3 = String.valueOf(this$0.getBinding().confirmET.getText());

        // Empty fields are caught first, before the stored password is read.
        if (obj.length() == 0) {
            this$0.getBinding().passwordET.setError(this$0.getString(R.string.emptyField));
        } else if (obj2.length() == 0) {
            this$0.getBinding().newET.setError(this$0.getString(R.string.emptyField));
        } else if (obj3.length() == 0) {
            this$0.getBinding().confirmET.setError(this$0.getString(R.string.emptyField));
        } else if (!Intrinsics.areEqual(obj, this$0.getPassword(this$0))) {
            this$0.getBinding().passwordET.setError(this$0.getString(R.string.incorrect_password));
        } else if (!Intrinsics.areEqual(obj2, obj3)) {
            // When the new and confirm entries differ, both fields are flagged.
            this$0.getBinding().newET.setError(this$0.getString(R.string.passNotMatch));
            this$0.getBinding().confirmET.setError(this$0.getString(R.string.passNotMatch));
        } else {
            // The passkey lives in the preferences file "savedPasskey" under the key
            // "savedPasskey"; mode 0 is MODE_PRIVATE.
            SharedPreferences.Editor edit = this$0.getSharedPreferences("savedPasskey", 0).edit();
            edit.putString("savedPasskey", obj2);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            edit.apply();
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this$0, this$0.getString(R.string.password_changed_successfully), 0).show();
            CreateNewPasswordActivity.updateLockWidgets(this$0);
            // Closes the screen only after a successful save; every failure keeps it open.
            this$0.finish();
        }
    }

    /**
     * Back sets the inherited shouldShowAgain flag before closing; a successful save does not set
     * it.
     */
    public static final void onCreate$lambda$4(ChangePasswordActivity this$0, View view) {
        shouldShowAgain = true;
        this$0.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied again on every resume, so the current isSSEnabled value takes effect whenever
        // this screen returns to the front.
        disableScreenShot(isSSEnabled);
    }
}
