package com.minelix.security.twofactorauth.activities;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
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

/**
 * Sets the passkey from two matching entries and redraws the note, card, identity and login
 * widgets.
 */
public final class CreateNewPasswordActivity extends BaseActivity {
    public FragmentEntryBottomSheetBinding binding;

    /**
     * Never returns null; it throws if called before onCreate assigns binding.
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
        // Inflated with no parent and not attached; setContentView attaches it below.
        View inflate = getLayoutInflater().inflate(R.layout.activity_create_new_password, (ViewGroup) null, false);
        // i tracks the id being looked up, so the final exception names the first missing view.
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
                                i = R.id.card_password_id;
                                MaterialCardView findViewById3 = (MaterialCardView) ViewBindings.findChildViewById(inflate, i);
                                if (findViewById3 != null) {
                                    i = R.id.confirm_ET;
                                    TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(inflate, i);
                                    if (textInputEditText != null) {
                                        i = R.id.password_ET;
                                        TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(inflate, i);
                                        if (textInputEditText2 != null) {
                                            i = R.id.text_confirmPass;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
                                            if (textView != null) {
                                                i = R.id.text_enterPass;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i);
                                                if (textView2 != null) {
                                                    i = R.id.text_note_desc;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, i);
                                                    if (textView3 != null) {
                                                        i = R.id.text_note_title;
                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, i);
                                                        if (textView4 != null) {
                                                            // Built only when every lookup above found its view.
                                                            binding = new FragmentEntryBottomSheetBinding(
                                                                    (ConstraintLayout) inflate, materialButton, imageView, findViewById, textInputLayout,
                                                                    findViewById2, textInputLayout2, textInputEditText, textInputEditText2, textView,
                                                                    textView2, textView3);
                                                            // binding is assigned just above, so getBinding
                                                            // cannot throw here.
                                                            setContentView((ConstraintLayout) getBinding().rootView);
                                                            getBinding().frwrdImgId1.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public final void onClick(View view) {
                                                                    CreateNewPasswordActivity.onCreate$lambda$0(CreateNewPasswordActivity.this, view);
                                                                }
                                                            });
                                                            this.getBinding().frwrdImgId.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public final void onClick(View view) {
                                                                    CreateNewPasswordActivity.onCreate$lambda$1(CreateNewPasswordActivity.this, view);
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
        // Reached only when a lookup returned null; i still holds that view's id.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static final void onCreate$lambda$0(CreateNewPasswordActivity this$0, View view) {
        // Order matters: the first field is checked for emptiness, then the second, then equality;
        // only two equal, non-empty entries reach the save.
        if (String.valueOf(((TextInputEditText) this$0.getBinding().topDivider).getText()).length() == 0) {
            ((TextInputEditText) this$0.getBinding().topDivider).setError(this$0.getString(R.string.emptyField));
            ((TextInputEditText) this$0.getBinding().topDivider).setFocusable(true);
        } else if (String.valueOf(((TextInputEditText) this$0.getBinding().scanItemDivider).getText()).length() == 0) {
            ((TextInputEditText) this$0.getBinding().scanItemDivider).setError(this$0.getString(R.string.emptyField));
            ((TextInputEditText) this$0.getBinding().scanItemDivider).setFocusable(true);
        } else if (String.valueOf(((TextInputEditText) this$0.getBinding().topDivider).getText()).equals(String.valueOf(((TextInputEditText) this$0.getBinding().scanItemDivider).getText()))) {
            // The text is read again here; the saved value is the first field's text.
            String passKey = String.valueOf(((TextInputEditText) this$0.getBinding().topDivider).getText());
            // Same preferences file and key that ChangePasswordActivity writes, so both screens
            // share one stored passkey.
            SharedPreferences.Editor edit = this$0.getSharedPreferences("savedPasskey", 0).edit();
            edit.putString("savedPasskey", passKey);
            // apply changes the in-memory preferences at once, so a widget in this process that
            // reads them during the redraw below already sees the new value.
            edit.apply();
            Toast.makeText(this$0, this$0.getString(R.string.password_set_successfully), 0).show();
            // Every placed instance of each of the four widget kinds is redrawn; a kind with none
            // placed gives an empty array and is skipped.
            AppWidgetManager instance = AppWidgetManager.getInstance(this$0);
            int[] appWidgetIds = instance.getAppWidgetIds(new ComponentName(this$0, AllNotesWidget.class));
            for (int i : appWidgetIds) {
                AllNotesWidget.Companion.updateAppWidget(this$0, instance, i);
            }
            int[] appWidgetIds2 = instance.getAppWidgetIds(new ComponentName(this$0, CreditCardWidget.class));
            for (int i2 : appWidgetIds2) {
                CreditCardWidget.Companion.updateAppWidget(this$0, instance, i2);
            }
            int[] appWidgetIds3 = instance.getAppWidgetIds(new ComponentName(this$0, IdentitiesWidget.class));
            for (int i3 : appWidgetIds3) {
                IdentitiesWidget.Companion.updateAppWidget(this$0, instance, i3);
            }
            int[] appWidgetIds4 = instance.getAppWidgetIds(new ComponentName(this$0, LoginWidget.class));
            for (int i4 : appWidgetIds4) {
                LoginWidget.Companion.updateAppWidget(this$0, instance, i4);
            }
            // The screen closes only on success.
            this$0.finish();
        } else {
            // On a mismatch only a toast is shown; no field error is set and the screen stays
            // open.
            Toast.makeText(this$0, this$0.getString(R.string.passNotMatch), 0).show();
        }
    }

    // Redraws the widgets whose tap target depends on whether a passkey is stored (change, delete).
    public static void updateLockWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (int id : manager.getAppWidgetIds(new ComponentName(context, AllNotesWidget.class))) AllNotesWidget.Companion.updateAppWidget(context, manager, id);
        for (int id : manager.getAppWidgetIds(new ComponentName(context, CreditCardWidget.class))) CreditCardWidget.Companion.updateAppWidget(context, manager, id);
        for (int id : manager.getAppWidgetIds(new ComponentName(context, IdentitiesWidget.class))) IdentitiesWidget.Companion.updateAppWidget(context, manager, id);
        for (int id : manager.getAppWidgetIds(new ComponentName(context, LoginWidget.class))) LoginWidget.Companion.updateAppWidget(context, manager, id);
    }

    /**
     * Back sets the inherited shouldShowAgain flag before closing; a successful save does not set
     * it.
     */
    public static final void onCreate$lambda$1(CreateNewPasswordActivity this$0, View view) {
        shouldShowAgain = true;
        this$0.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume, so the current isSSEnabled value takes effect each time this
        // screen returns to the front.
        disableScreenShot(isSSEnabled);
    }
}
