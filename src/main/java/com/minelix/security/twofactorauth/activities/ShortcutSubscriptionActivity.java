/*
 * Shows a full-screen premium subscription screen and hands the user back to MainActivity once
 * they leave or buy. onCreate reads feature-request flags from the launching Intent, shows the
 * weekly price when billing reports ready, and wires the close, policy, terms, three feature
 * switches and subscribe button. Every switch turned on and the subscribe button lead to the same
 * AppPurchase.subscribe call with one fixed SKU. The purchase listener runs later and reads the
 * flags set in onCreate, so the extras must be read before the listener can fire. Back, close and
 * a successful purchase all start MainActivity and finish this screen.
 */
package com.minelix.security.twofactorauth.activities;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.minelix.security.twofactorauth.R;
import com.minelix.security.twofactorauth.databinding.ActivityShortcutSubscriptionBinding;
import com.tomer.fadingtextview.FadingTextView;

import org.melnenor.ads.ads.AppOpenManager;
import org.melnenor.ads.billings.AppPurchase;
import org.melnenor.ads.callbacks.OnPurchaseListener;

import timber.log.Timber;

/**
 * Extends BaseActivity, whose static shouldShowAgain flag is raised here after opening an external
 * page or when a purchase reports an error.
 */
public final class ShortcutSubscriptionActivity extends BaseActivity {

    public ActivityShortcutSubscriptionBinding binding;
    /**
     * One SKU feeds both the price lookup and the subscribe call, so the price shown is always the
     * price of the product that is bought.
     */
    public final String selectedSku = "weekly_subs";
    /**
     * These flags are filled from Intent extras in onCreate; isForGalleryAccess and isForNewAccess
     * are read again by the purchase listener to forward the request to MainActivity.
     */
    public boolean isForCredit;
    public boolean isForIdentity;
    public boolean isForGalleryAccess;
    public boolean isForScanAccess;
    public boolean isForNewAccess;
    public boolean isForLogin;
    public boolean isForNotesAccess;
    public boolean isForCodeAccess;
    public boolean isForNotes;


    /**
     * Every exit path (close, back, purchase) ends in finish(), so none of them plays an exit
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);  // To remove activity stack transition animation
    }

    @Override
    public void onCreate(Bundle bundle) {
        String[] strArr = {"Unlock Premium Features"};
        super.onCreate(bundle);
        this.binding = ActivityShortcutSubscriptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Each extra defaults to false, so a launch that omits a key leaves that feature
        // unrequested.
        isForGalleryAccess = getIntent().getBooleanExtra("for_gallery_access", false);
        isForScanAccess = getIntent().getBooleanExtra("for_scan_access", false);
        isForNewAccess = getIntent().getBooleanExtra("for_new_access", false);

        isForLogin = getIntent().getBooleanExtra("for_login_access", false);
        isForCredit = getIntent().getBooleanExtra("for_credit_access", false);
        isForNotes = getIntent().getBooleanExtra("for_notes_access", false);
        isForIdentity = getIntent().getBooleanExtra("for_identity_access", false);
        isForCodeAccess = getIntent().getBooleanExtra("for_codes_access", false);
        isForNotesAccess = getIntent().getBooleanExtra("for_notes_access", false);


        // Sticky immersive mode: hide the status and navigation bars
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(4102);
        setContentView(binding.getRoot());
        // The slide-in from the bottom is paired with finish(), which uses no exit animation.
        overridePendingTransition(R.anim.slide_in_bottom, 0);
        FadingTextView fadingTextView = (FadingTextView) findViewById(R.id.unlockk);
        // The array holds a single entry, so the fading view shows one fixed line.
        fadingTextView.setTexts(strArr);
        if (getIntent().hasExtra("isFromSplash")) {
            getIntent().getBooleanExtra("isFromSplash", true);
        }
        // Show the subscription price once billing is ready
        AppPurchase.getInstance().setBillingListener(resultCode ->
                binding.txtWeeklyDiscountedPrice1.setText(AppPurchase.getInstance().getPriceSub(selectedSku)));

        // Close starts MainActivity with a string marker extra and then finishes, so this screen
        // is not left on the back stack.
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShortcutSubscriptionActivity activity = ShortcutSubscriptionActivity.this;
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("isFromSubscription", "isfromsub");
                activity.startActivity(intent);
                activity.finish();
            }
        });
        binding.privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShortcutSubscriptionActivity activity = ShortcutSubscriptionActivity.this;
                // startActivity throws ActivityNotFoundException when no app can handle the VIEW
                // intent; the catch turns any such failure into a toast instead of a crash.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://policies.example/privacy"));
                    // The AppOpenManager flag is raised before leaving the app, as it is before
                    // the subscribe flow starts.
                    AppOpenManager.getInstance().disableAdResumeByClickAction = true;
                    activity.startActivity(intent);
                    BaseActivity.shouldShowAgain = true;
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text "null" rather
                    // than passing null to the toast.
                    Toast.makeText(activity, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Follows the same steps as the privacy link but opens the terms page.
        binding.termsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShortcutSubscriptionActivity activity = ShortcutSubscriptionActivity.this;
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://policies.example/terms"));
                    AppOpenManager.getInstance().disableAdResumeByClickAction = true;
                    activity.startActivity(intent);
                    BaseActivity.shouldShowAgain = true;
                } catch (Exception e) {
                    Toast.makeText(activity, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }
        });
        AppCompatButton appCompatButton3 = binding.cardSubscribeNow;
        ObjectAnimator.ofFloat(appCompatButton3, "translationX", -100.0f, 100.0f, 0.0f);
        // The translationX values are in pixels relative to the button's laid-out position, so it
        // shakes in place around zero.
        ObjectAnimator duration = ObjectAnimator.ofFloat(appCompatButton3, "translationX", 0.0f, 30.0f, -30.0f, 30.0f, -30.0f, 0.0f).setDuration(1000L);
        // A repeat count of -1 loops until the screen is destroyed. The six keyframes over 1000 ms
        // make five 200 ms swings of 30 px, ending back at 0.
        duration.setRepeatCount(-1);
        duration.start();
        // The animator repeats without end, so it is cancelled on ON_DESTROY to stop it running
        // for a destroyed view.
        getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> { if (event == Lifecycle.Event.ON_DESTROY) duration.cancel(); });
        // Turning a switch on triggers the same subscribe flow as the button through performClick
        // and paints the thumb yellow. Turning it off paints the thumb white. The track stays grey
        // in both cases, and the switch itself is not reset after the purchase flow.
        binding.unableScanQrSwitchId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                ShortcutSubscriptionActivity activity = ShortcutSubscriptionActivity.this;
                // Logs at error level with the switch name as the tag.
                Timber.Forest.tag("unableScanQrSwitchId").e("unableScanQrSwitchId from PremiumShortcutActivity is pressed!", new Object[0]);
                if (z) {
                    activity.binding.cardSubscribeNow.performClick();
                    activity.binding.unableScanQrSwitchId.setBackColor(ColorStateList.valueOf(Color.parseColor("#c1c1c1")));
                    activity.binding.unableScanQrSwitchId.setThumbColorRes(R.color.yellow);
                    return;
                }
                activity.binding.unableScanQrSwitchId.setBackColor(ColorStateList.valueOf(Color.parseColor("#c1c1c1")));
                activity.binding.unableScanQrSwitchId.setThumbColorRes(android.R.color.white);
            }
        });
        // Same pattern as the QR switch, applied to the gallery switch.
        binding.unableGallerySwitchId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                ShortcutSubscriptionActivity activity = ShortcutSubscriptionActivity.this;
                Timber.Forest.tag("unableGallerySwitchId").e("unableGallerySwitchId from PremiumShortcutActivity is pressed!", new Object[0]);
                if (z) {
                    activity.binding.cardSubscribeNow.performClick();
                    activity.binding.unableGallerySwitchId.setBackColor(ColorStateList.valueOf(Color.parseColor("#c1c1c1")));
                    activity.binding.unableGallerySwitchId.setThumbColorRes(R.color.yellow);
                    return;
                }
                activity.binding.unableGallerySwitchId.setBackColor(ColorStateList.valueOf(Color.parseColor("#c1c1c1")));
                activity.binding.unableGallerySwitchId.setThumbColorRes(android.R.color.white);
            }
        });
        // Same pattern as the QR switch, applied to the "new" switch.
        binding.unablenewSwitchId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                ShortcutSubscriptionActivity activity = ShortcutSubscriptionActivity.this;
                Timber.Forest.tag("unablenewSwitchId").e("unablenewSwitchId from PremiumShortcutActivity is pressed!", new Object[0]);
                if (z) {
                    activity.binding.cardSubscribeNow.performClick();
                    activity.binding.unablenewSwitchId.setBackColor(ColorStateList.valueOf(Color.parseColor("#c1c1c1")));
                    activity.binding.unablenewSwitchId.setThumbColorRes(R.color.yellow);
                    return;
                }
                activity.binding.unablenewSwitchId.setBackColor(ColorStateList.valueOf(Color.parseColor("#c1c1c1")));
                activity.binding.unablenewSwitchId.setThumbColorRes(android.R.color.white);
            }
        });
        // Only starts the billing flow; its result arrives through the listener registered just
        // below, not here.
        binding.cardSubscribeNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShortcutSubscriptionActivity activity = ShortcutSubscriptionActivity.this;
                Timber.Forest.tag("cardSubscribeNow").e("cardSubscribeNow btn from PremiumShortcutActivity is pressed!", new Object[0]);
                AppPurchase.getInstance().subscribe(activity, activity.selectedSku);
                AppOpenManager.getInstance().disableAdResumeByClickAction = true;
            }
        });
        // The listener is registered after the Intent flags are read, so a purchase result always
        // sees them set.
        AppPurchase.getInstance().setPurchaseListener(listenerPurchase());

        // The callback is created enabled, so back never simply pops this screen; it always goes
        // through handleOnBackPressed.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When the window regains focus, for example after the billing sheet or the browser, the
        // same full-screen flags as in onCreate are applied again.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(4102);
        }
    }

    /**
     * This is a field initializer, so it exists before onCreate registers it. Back opens
     * MainActivity with getShowAds set to false and then finishes.
     */
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            try {
                Intent appOpen = new Intent(ShortcutSubscriptionActivity.this, MainActivity.class);
                appOpen.putExtra("getShowAds", false);
                startActivity(appOpen);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns a new listener each call; it reads the activity's flags when a result arrives, not
     * when it is built.
     */
    private OnPurchaseListener listenerPurchase() {
        return new OnPurchaseListener() {
            @Override
            public void onProductPurchased(String orderId, String originalJson) {
                // For example, a launch with for_gallery_access=true yields getGallery=true. Both
                // extras may be set at once, and with neither set MainActivity opens plain.
                Intent intent = new Intent(ShortcutSubscriptionActivity.this, MainActivity.class);
                if (isForGalleryAccess) {
                    intent.putExtra("getGallery", true);
                }
                if (isForNewAccess) {
                    intent.putExtra("getNew", true);
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void displayErrorMessage(String message) {
                // On error the screen stays open so the user can retry; shouldShowAgain is raised
                // as on the policy and terms links.
                Toast.makeText(ShortcutSubscriptionActivity.this, String.valueOf(message), Toast.LENGTH_SHORT).show();
                BaseActivity.shouldShowAgain = true;
            }
        };
    }


}
