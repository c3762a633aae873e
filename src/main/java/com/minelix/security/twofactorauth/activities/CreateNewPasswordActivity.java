/*
 * Sets the first passkey: the user types it twice, and when both entries match it is saved in the
 * preferences file "savedPasskey" under the key "savedPasskey", and every lock-dependent widget is
 * redrawn. onCreate follows the same find-or-throw pattern as ChangePasswordActivity, then fills a
 * FragmentEntryBottomSheetBinding and wires its frwrdImgId1 view to apply and frwrdImgId to back.
 * onApplyClick reads the two entries through the binding's topDivider and scanItemDivider members.
 * The static updateLockWidgets, which ChangePasswordActivity calls after a change, redraws the
 * same four widget providers that onApplyClick refreshes here.
 */
package com.minelix.security.twofactorauth.activities;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.minelix.security.twofactorauth.R;
import com.minelix.security.twofactorauth.databinding.FragmentEntryBottomSheetBinding;
import com.minelix.security.twofactorauth.widgetss.AllNotesWidget;
import com.minelix.security.twofactorauth.widgetss.CreditCardWidget;
import com.minelix.security.twofactorauth.widgetss.IdentitiesWidget;
import com.minelix.security.twofactorauth.widgetss.LoginWidget;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

public final class CreateNewPasswordActivity extends BaseActivity {
    /**
     * Assigned in onCreate only after every required view was found; reads before that point fail
     * in getBinding.
     */
    public FragmentEntryBottomSheetBinding binding;

    /**
     * The Kotlin helper always throws UninitializedPropertyAccessException, so the throw null
     * after it is never reached.
     */
    public final FragmentEntryBottomSheetBinding getBinding() {
        FragmentEntryBottomSheetBinding fragmentEntryBottomSheetBinding = this.binding;
        if (fragmentEntryBottomSheetBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return fragmentEntryBottomSheetBinding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates activity_create_new_password with no parent; setContentView attaches its root
        // after all lookups pass.
        View inflatedView = getLayoutInflater().inflate(R.layout.activity_create_new_password, null, false);
        // viewId tracks the id being looked up, so the final exception names the first missing
        // view.
        int viewId = R.id.apply_id;
        // findChildViewById returns null when the layout lacks the id, and any null drops to the
        // exception after the nested ifs.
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
                                viewId = R.id.card_password_id;
                                MaterialCardView passwordCard = (MaterialCardView) ViewBindings.findChildViewById(inflatedView, viewId);
                                if (passwordCard != null) {
                                    viewId = R.id.confirm_ET;
                                    TextInputEditText confirmField = (TextInputEditText) ViewBindings.findChildViewById(inflatedView, viewId);
                                    if (confirmField != null) {
                                        viewId = R.id.password_ET;
                                        TextInputEditText passwordField = (TextInputEditText) ViewBindings.findChildViewById(inflatedView, viewId);
                                        if (passwordField != null) {
                                            viewId = R.id.text_confirmPass;
                                            TextView confirmPassText = (TextView) ViewBindings.findChildViewById(inflatedView, viewId);
                                            if (confirmPassText != null) {
                                                viewId = R.id.text_enterPass;
                                                TextView enterPassText = (TextView) ViewBindings.findChildViewById(inflatedView, viewId);
                                                if (enterPassText != null) {
                                                    viewId = R.id.text_note_desc;
                                                    TextView noteDescText = (TextView) ViewBindings.findChildViewById(inflatedView, viewId);
                                                    if (noteDescText != null) {
                                                        viewId = R.id.text_note_title;
                                                        TextView noteTitleText = (TextView) ViewBindings.findChildViewById(inflatedView, viewId);
                                                        if (noteTitleText != null) {
                                                            // Some of the found views, such as the password card
                                                            // and the title text, are only checked for presence
                                                            // and are not passed to the binding.
                                                            binding = new FragmentEntryBottomSheetBinding(
                                                                    (ConstraintLayout) inflatedView, applyButton, backButton, cardApplyView, confirmLayout,
                                                                    confirmPasswordCard, nameLayout, confirmField, passwordField, confirmPassText,
                                                                    enterPassText, noteDescText);
                                                            // The binding's root view becomes the content view;
                                                            // getBinding is safe here because binding was just
                                                            // assigned.
                                                            setContentView(getBinding().rootView);
                                                            // frwrdImgId1 carries the apply action, checking and
                                                            // saving the passkey.
                                                            getBinding().frwrdImgId1.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public final void onClick(View view) {
                                                                    CreateNewPasswordActivity.onApplyClick(CreateNewPasswordActivity.this, view);
                                                                }
                                                            });
                                                            // frwrdImgId carries the back action, leaving
                                                            // without saving anything.
                                                            this.getBinding().frwrdImgId.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public final void onClick(View view) {
                                                                    CreateNewPasswordActivity.onBackClick(CreateNewPasswordActivity.this, view);
                                                                }
                                                            });
                                                            // Returning skips the exception, so it is thrown
                                                            // only when some view lookup failed.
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
        // Reached only when a lookup returned null; viewId still holds that view's id.
        String resourceName = inflatedView.getResources().getResourceName(viewId);
        // viewId still holds the id of the first missing view, so the message names exactly that
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Both entries must be non-empty and equal. For example, "1234" and "1234" are saved and the
     * screen closes, while "1234" and "1243" only show the passNotMatch toast and leave the screen
     * open for another try.
     */
    public static final void onApplyClick(CreateNewPasswordActivity activity, View view) {
        // An empty entry gets an error and is made focusable; setFocusable allows focus but does
        // not move it, and the later checks are skipped.
        if (String.valueOf(((TextInputEditText) activity.getBinding().topDivider).getText()).length() == 0) {
            ((TextInputEditText) activity.getBinding().topDivider).setError(activity.getString(R.string.emptyField));
            ((TextInputEditText) activity.getBinding().topDivider).setFocusable(true);
        } else if (String.valueOf(((TextInputEditText) activity.getBinding().scanItemDivider).getText()).length() == 0) {
            ((TextInputEditText) activity.getBinding().scanItemDivider).setError(activity.getString(R.string.emptyField));
            ((TextInputEditText) activity.getBinding().scanItemDivider).setFocusable(true);
        } else if (String.valueOf(((TextInputEditText) activity.getBinding().topDivider).getText()).equals(String.valueOf(((TextInputEditText) activity.getBinding().scanItemDivider).getText()))) {
            // Reaching here means both entries hold the same text, so either one could supply the
            // saved passkey.
            String passKey = String.valueOf(((TextInputEditText) activity.getBinding().topDivider).getText());
            // No current passkey is asked for here, so whatever is stored under the key is
            // replaced without a check.
            SharedPreferences.Editor edit = activity.getSharedPreferences("savedPasskey", MODE_PRIVATE).edit();
            edit.putString("savedPasskey", passKey);
            edit.apply();
            // The success toast shows before the widget redraws and finish.
            Toast.makeText(activity, activity.getString(R.string.password_set_successfully), Toast.LENGTH_SHORT).show();
            // Each getAppWidgetIds call returns only the ids placed for that one provider,
            // possibly none, in which case its loop does nothing.
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(activity);
            int[] noteWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(activity, AllNotesWidget.class));
            for (int widgetId : noteWidgetIds) {
                AllNotesWidget.Companion.updateAppWidget(activity, widgetManager, widgetId);
            }
            int[] cardWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(activity, CreditCardWidget.class));
            for (int widgetId : cardWidgetIds) {
                CreditCardWidget.Companion.updateAppWidget(activity, widgetManager, widgetId);
            }
            int[] identityWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(activity, IdentitiesWidget.class));
            for (int widgetId : identityWidgetIds) {
                IdentitiesWidget.Companion.updateAppWidget(activity, widgetManager, widgetId);
            }
            int[] loginWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(activity, LoginWidget.class));
            for (int widgetId : loginWidgetIds) {
                LoginWidget.Companion.updateAppWidget(activity, widgetManager, widgetId);
            }
            // Closing happens only on success; the mismatch branch keeps the screen so the entries
            // can be retyped.
            activity.finish();
        } else {
            // A mismatch shows only a toast and sets no field error, unlike the empty-field
            // branches.
            Toast.makeText(activity, activity.getString(R.string.passNotMatch), Toast.LENGTH_SHORT).show();
        }
    }

    // Redraws the widgets whose tap target depends on whether a passkey is stored (change, delete).
    public static void updateLockWidgets(Context context) {
        // Called by ChangePasswordActivity after it stores a new passkey; it walks the same four
        // providers as onApplyClick here, in the same order.
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Each loop asks one provider for its placed widget ids and redraws each one through that
        // widget's companion updateAppWidget.
        for (int id : manager.getAppWidgetIds(new ComponentName(context, AllNotesWidget.class))) AllNotesWidget.Companion.updateAppWidget(context, manager, id);
        for (int id : manager.getAppWidgetIds(new ComponentName(context, CreditCardWidget.class))) CreditCardWidget.Companion.updateAppWidget(context, manager, id);
        for (int id : manager.getAppWidgetIds(new ComponentName(context, IdentitiesWidget.class))) IdentitiesWidget.Companion.updateAppWidget(context, manager, id);
        for (int id : manager.getAppWidgetIds(new ComponentName(context, LoginWidget.class))) LoginWidget.Companion.updateAppWidget(context, manager, id);
    }

    /**
     * Sets the inherited shouldShowAgain flag before closing, so BaseActivity state records that
     * the user backed out.
     */
    public static final void onBackClick(CreateNewPasswordActivity activity, View view) {
        shouldShowAgain = true;
        activity.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the inherited screenshot setting is applied again whenever this
        // screen returns to the foreground.
        disableScreenShot(isSSEnabled);
    }
}
