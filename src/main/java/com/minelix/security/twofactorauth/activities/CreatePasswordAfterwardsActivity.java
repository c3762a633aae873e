/*
 * Lets the user manage an already stored app password: a switch whose starting state comes from
 * the "autolock_state" preference, a card that asks for the current password in a dialog before
 * opening ChangePasswordActivity, a button that removes the stored password, and an image that
 * closes the screen. onCreate inflates the layout, looks up every required child view in turn and
 * throws if any is absent, then attaches the listeners; everything after that happens inside them.
 * The dialog compares the typed text with the value getPassword returned when the card was tapped.
 * The delete path removes the "savedPasskey" entry, refreshes the lock widgets and finishes the
 * activity.
 */
package com.minelix.security.twofactorauth.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.minelix.security.twofactorauth.R;
import com.minelix.security.twofactorauth.databinding.ActivityEditEntryBinding;
import com.minelix.security.twofactorauth.databinding.CardEntryBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.minelix.security.twofactorauth.Utils.AutolockSwitchListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.safedk.android.utils.Logger;

import kotlin.jvm.internal.Intrinsics;

/**
 * Extends BaseActivity, which supplies getPassword, getSharedPreferences(), disableScreenShot,
 * isSSEnabled and shouldShowAgain used below.
 */
public final class CreatePasswordAfterwardsActivity extends BaseActivity {
    /**
     * Stays null until onCreate has found every required view, so reading it through getBinding
     * earlier fails.
     */
    public ActivityEditEntryBinding binding;

    /**
     * Returns the binding, or throws UninitializedPropertyAccessException naming "binding" if
     * onCreate has not set it yet; the following throw null is never reached because the call
     * before it always throws.
     */
    public final ActivityEditEntryBinding getBinding() {
        ActivityEditEntryBinding activityEditEntryBinding = this.binding;
        if (activityEditEntryBinding != null) {
            return activityEditEntryBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent and not attached, so the view only reaches the screen through
        // setContentView once all lookups succeed.
        View inflatedView = layoutInflater.inflate(R.layout.activity_create_password_afterwards, null, false);
        // viewId is reassigned before each lookup so that, when one returns null, the exception at
        // the end of onCreate names the resource that was missing.
        int viewId = R.id.autolock_switch_id;
        Switch autolockSwitch = (Switch) ViewBindings.findChildViewById(inflatedView, viewId);
        if (autolockSwitch != null) {
            viewId = R.id.autolock_tv;
            TextView autolockText = (TextView) ViewBindings.findChildViewById(inflatedView, viewId);
            if (autolockText != null) {
                viewId = R.id.back_id;
                ImageView backButton = (ImageView) ViewBindings.findChildViewById(inflatedView, viewId);
                if (backButton != null) {
                    viewId = R.id.card_apply_id;
                    View cardApplyView = ViewBindings.findChildViewById(inflatedView, viewId);
                    if (cardApplyView != null) {
                        viewId = R.id.card_autolock_id;
                        MaterialCardView autolockCard = (MaterialCardView) ViewBindings.findChildViewById(inflatedView, viewId);
                        if (autolockCard != null) {
                            viewId = R.id.card_change_password_id;
                            MaterialCardView changePasswordCard = (MaterialCardView) ViewBindings.findChildViewById(inflatedView, viewId);
                            if (changePasswordCard != null) {
                                viewId = R.id.changePass_tv;
                                TextView changePassText = (TextView) ViewBindings.findChildViewById(inflatedView, viewId);
                                if (changePassText != null) {
                                    viewId = R.id.delete_id;
                                    MaterialButton deleteButton = (MaterialButton) ViewBindings.findChildViewById(inflatedView, viewId);
                                    if (deleteButton != null) {
                                        viewId = R.id.expand_collapse_id;
                                        ImageView expandCollapseIcon = (ImageView) ViewBindings.findChildViewById(inflatedView, viewId);
                                        if (expandCollapseIcon != null) {
                                            viewId = R.id.text_note_desc;
                                            TextView noteDescText = (TextView) ViewBindings.findChildViewById(inflatedView, viewId);
                                            if (noteDescText != null) {
                                                viewId = R.id.text_note_title;
                                                TextView noteTitleText = (TextView) ViewBindings.findChildViewById(inflatedView, viewId);
                                                if (noteTitleText != null) {
                                                    // The binding is built only when all ten lookups
                                                    // have returned views; the title text view has to
                                                    // exist but is not passed to the constructor.
                                                    this.binding = new ActivityEditEntryBinding((ConstraintLayout) inflatedView, autolockSwitch, autolockText, backButton, cardApplyView, autolockCard, changePasswordCard, changePassText, deleteButton, expandCollapseIcon, noteDescText);
                                                    // The switch below is set from "autolock_state",
                                                    // defaulting to false, before its change listener is
                                                    // attached at the end of onCreate, so that initial
                                                    // setChecked does not trigger the listener.
                                                    setContentView(getBinding().rootView);
                                                    ((Switch) getBinding().addIconLayout).setChecked(getSharedPreferences().getBoolean("autolock_state", false));
                                                    ((MaterialCardView) getBinding().nameET).setOnClickListener(new View.OnClickListener() {
                                                        // Runs on each tap of the card, building a fresh
                                                        // confirm dialog every time.
                                                        @Override // android.view.View.OnClickListener
                                                        public final void onClick(View view) {
                                                            CreatePasswordAfterwardsActivity activity = CreatePasswordAfterwardsActivity.this;
                                                            // Read once per tap and held in a final local, so
                                                            // the check in the confirm listener uses the
                                                            // password as it was when the dialog opened.
                                                            final String password = activity.getPassword(activity);
                                                            LayoutInflater dialogInflater = activity.getLayoutInflater();
                                                            // The dialog layout gets the same find-or-throw
                                                            // treatment as the screen layout, tracked through
                                                            // dialogViewId.
                                                            View dialogView = dialogInflater.inflate(R.layout.custom_dialog_confirm_pass, null, false);
                                                            int dialogViewId = R.id.cancel_card;
                                                            MaterialCardView cancelCard = (MaterialCardView) ViewBindings.findChildViewById(dialogView, dialogViewId);
                                                            if (cancelCard != null) {
                                                                dialogViewId = R.id.cancel_id;
                                                                TextView cancelText = (TextView) ViewBindings.findChildViewById(dialogView, dialogViewId);
                                                                if (cancelText != null) {
                                                                    dialogViewId = R.id.card_confirm;
                                                                    MaterialCardView confirmCard = (MaterialCardView) ViewBindings.findChildViewById(dialogView, dialogViewId);
                                                                    if (confirmCard != null) {
                                                                        dialogViewId = R.id.card_name_id;
                                                                        TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(dialogView, dialogViewId);
                                                                        if (textInputLayout != null) {
                                                                            dialogViewId = R.id.card_password_id;
                                                                            MaterialCardView passwordCard = (MaterialCardView) ViewBindings.findChildViewById(dialogView, dialogViewId);
                                                                            if (passwordCard != null) {
                                                                                dialogViewId = R.id.confirm_id;
                                                                                TextView confirmText = (TextView) ViewBindings.findChildViewById(dialogView, dialogViewId);
                                                                                if (confirmText != null) {
                                                                                    dialogViewId = R.id.enter_pass_title_tv;
                                                                                    TextView enterPassTitle = (TextView) ViewBindings.findChildViewById(dialogView, dialogViewId);
                                                                                    if (enterPassTitle != null) {
                                                                                        dialogViewId = R.id.password_ET;
                                                                                        TextInputEditText passwordField = (TextInputEditText) ViewBindings.findChildViewById(dialogView, dialogViewId);
                                                                                        if (passwordField != null) {
                                                                                            // Created only after all eight dialog children were
                                                                                            // found; the confirm listener reads the text input
                                                                                            // back through this binding.
                                                                                            final CardEntryBinding cardEntryBinding = new CardEntryBinding((ConstraintLayout) dialogView, cancelCard, cancelText, confirmCard, textInputLayout, passwordCard, confirmText, enterPassTitle, passwordField);
                                                                                            final Dialog dialog = new Dialog(activity);
                                                                                            // Window features must be requested before
                                                                                            // setContentView, so this call has to come first.
                                                                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                                            // Lets the back key cancel the dialog without a
                                                                                            // choice being made.
                                                                                            dialog.setCancelable(true);
                                                                                            dialog.setContentView(dialogView);
                                                                                            Window window = dialog.getWindow();
                                                                                            // Throws if the dialog has no window, which would
                                                                                            // otherwise fail on the setLayout call below.
                                                                                            Intrinsics.checkNotNull(window);
                                                                                            // Full width and the height of the content.
                                                                                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                                                            // A transparent window background lets only the
                                                                                            // inflated layout's own shapes show instead of the
                                                                                            // default dialog frame.
                                                                                            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                                                            window.setGravity(Gravity.CENTER);
                                                                                            // Shown before the listeners are attached; taps
                                                                                            // cannot be handled before this method returns, so
                                                                                            // the order is harmless.
                                                                                            dialog.show();
                                                                                            confirmCard.setOnClickListener(new View.OnClickListener() {
                                                                                                @Override // android.view.View.OnClickListener
                                                                                                public final void onClick(View view2) {
                                                                                                    // Three outcomes: empty text sets the emptyField
                                                                                                    // error, a match opens ChangePasswordActivity and
                                                                                                    // closes the dialog, anything else sets the
                                                                                                    // incorrect_password error. With a stored "1234",
                                                                                                    // typing "" or "12" leaves the dialog open with an
                                                                                                    // error, typing "1234" moves on.
                                                                                                    TextInputEditText passwordInput = (TextInputEditText) cardEntryBinding.shareId;
                                                                                                    Context context = activity;
                                                                                                    // String.valueOf turns a null getText into the
                                                                                                    // four-character string "null", so only real empty
                                                                                                    // text reaches the emptyField branch.
                                                                                                    if (String.valueOf(passwordInput.getText()).length() == 0) {
                                                                                                        passwordInput.setError(context.getString(R.string.emptyField));
                                                                                                    } else if (String.valueOf(passwordInput.getText()).equals(password)) {
                                                                                                        // The activity itself is the context, so starting
                                                                                                        // the new screen needs no new-task flag.
                                                                                                        startActivityLogged(context, new Intent(context, ChangePasswordActivity.class));
                                                                                                        // The dialog is dismissed only on success; on errors
                                                                                                        // it stays open so the user can retype.
                                                                                                        dialog.dismiss();
                                                                                                    } else {
                                                                                                        passwordInput.setError(context.getString(R.string.incorrect_password));
                                                                                                    }
                                                                                                }
                                                                                            });
                                                                                            // The cancel card gets its own listener holding this
                                                                                            // dialog; the 1 is passed through as given.
                                                                                            cancelCard.setOnClickListener(new DialogDismissClickListener(dialog, 1));
                                                                                            // Returning here skips the throw below, which runs
                                                                                            // only when a dialog child was missing.
                                                                                            return;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // getResourceName turns the missing ID into its full
                                                            // resource name for the exception message.
                                                            throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(dialogViewId)));
                                                        }
                                                    });
                                                    ((MaterialButton) getBinding().saveIconCardId).setOnClickListener(new View.OnClickListener() {
                                                        @Override // android.view.View.OnClickListener
                                                        public final void onClick(View view) {
                                                            // Deletes the stored password and closes the screen,
                                                            // without asking for the current password first.
                                                            final CreatePasswordAfterwardsActivity activity = CreatePasswordAfterwardsActivity.this;
                                                            // The preferences file and the key share one name.
                                                            // Only that key is removed; other entries in the
                                                            // file stay.
                                                            SharedPreferences sharedPreferences = activity.getSharedPreferences("savedPasskey", MODE_PRIVATE);
                                                            SharedPreferences.Editor edit = sharedPreferences.edit();
                                                            edit.remove("savedPasskey");
                                                            // apply writes asynchronously and returns at once,
                                                            // so the toast and widget refresh run before the
                                                            // write may be on disk; the in-memory preferences
                                                            // already lack the key.
                                                            edit.apply();
                                                            Toast.makeText(activity, activity.getString(R.string.password_deleted_successfully), Toast.LENGTH_SHORT).show();
                                                            // Widgets are refreshed after the removal so they
                                                            // see the password as gone.
                                                            CreateNewPasswordActivity.updateLockWidgets(activity);
                                                            activity.finish();
                                                        }
                                                    });
                                                    // The back image only sets the static BaseActivity
                                                    // flag and finishes; nothing else on this screen is
                                                    // saved here.
                                                    getBinding().iconIV.setOnClickListener(new View.OnClickListener() {
                                                        @Override // android.view.View.OnClickListener
                                                        public final void onClick(View view) {
                                                            CreatePasswordAfterwardsActivity activity = CreatePasswordAfterwardsActivity.this;
                                                            // Set before finish so the flag is already true when
                                                            // whatever screen comes back into view reads it.
                                                            BaseActivity.shouldShowAgain = true;
                                                            activity.finish();
                                                        }
                                                    });
                                                    ((Switch) getBinding().addIconLayout).setOnCheckedChangeListener(new AutolockSwitchListener(this, 2));
                                                    // Reached only when every screen view was found and
                                                    // all listeners are attached.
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
        // Reached only when one lookup returned null; viewId then holds that view's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(viewId)));
    }

    // Logs the call before starting the activity; a null intent is ignored
    public static void startActivityLogged(Context context, Intent intent) {
        // The log line is written before the null check, so even calls with a null intent are
        // logged.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // This class calls it only with its own activity as the context, so no new-task flag is
        // set on the intent.
        context.startActivity(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-applied on every resume, so the screenshot setting takes effect each time the screen
        // comes back to the front.
        disableScreenShot(isSSEnabled);
    }
}
