/*
 * Handles AdMob native and interstitial callbacks for many callers through one class, branching on
 * classId and casting owner to the matching caller. Native results fill a shared slot (ids 0 and
 * 1, and the onboarding fields for 4 to 6), pass through the owner's FragmentsInterface (id 3), or
 * render into the owner's frame (ids 2, 4, 5 and 6). Failures clear that slot or hide that frame.
 * Id 7 serves the welcome interstitial: a show failure or next action clears
 * storageCommons.parameters, and next action also opens MainActivity and finishes WelcomeActivity.
 * An id with no case in a method does nothing there.
 */
package com.minelix.security.twofactorauth.AdClass;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.minelix.security.twofactorauth.Utils.ViewSetBinding;
import com.minelix.security.twofactorauth.AuthenticatorApplication;
import com.minelix.security.twofactorauth.Fragments.GuideFragment1;
import com.minelix.security.twofactorauth.Fragments.GuideFragment3;
import com.minelix.security.twofactorauth.Fragments.GuideFragment4;
import com.minelix.security.twofactorauth.activities.MainActivity;
import com.minelix.security.twofactorauth.activities.WelcomeActivity;
import com.minelix.security.twofactorauth.databinding.FragmentGuide1Binding;
import com.minelix.security.twofactorauth.databinding.ShimersmallBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.safedk.android.utils.Logger;

import org.melnenor.ads.callbacks.SmartAdsListener;
import kotlin.jvm.internal.Intrinsics;

import com.minelix.security.twofactorauth.Utils.MultiRoleBinding;
import org.melnenor.ads.SmartAds;
import org.melnenor.ads.ads.models.AdmobNative;

/**
 * Load and show callback shared by several callers, with the caller held in owner. The caller's
 * runtime type must match the id: 2 needs AppLovinFrameCallback, 3 needs AppLovinFragmentsCallback, 4
 * GuideFragment1, 5 GuideFragment3, 6 GuideFragment4, 7 WelcomeActivity. Any other type throws
 * ClassCastException at the cast. Ids 0 and 1 never read owner.
 */
public final class OwnerAdListener extends SmartAdsListener {
    // Selects which caller this callback instance serves; owner holds that caller.
    public final int classId;
    /**
     * owner is typed Object so any caller fits. The cast happens at each use, not in the
     * constructor, so a wrong type surfaces only when that callback fires.
     */
    public final Object owner;

    public OwnerAdListener(Object owner, int classId) {
        this.classId = classId;
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToShow(MultiRoleBinding error) {
        // Ids 0, 1 and 3 have no show-failure branch, so for them a failed show changes nothing.
        switch (this.classId) {
            case 2:
                AppLovinFrameCallback nativeCallback = (AppLovinFrameCallback) this.owner;
                Log.d("javedMadeNewLog", "onAdFailedToShow: failed to show loadand show ads " + nativeCallback.priority);
                // Only the AdMob frame of the AppLovin-first slot is hidden; the owner's
                // applovinFrame is left as it is.
                nativeCallback.admobFrame.setVisibility(View.GONE);
                break;
            case 4:
                GuideFragment1 guideFragment1 = (GuideFragment1) this.owner;
                // checkNotNull throws NullPointerException when _binding is null. Id 4 has no
                // isAdded() guard, unlike ids 5 and 6, so it relies on the binding still being
                // set.
                FragmentGuide1Binding fragmentGuide1Binding = guideFragment1._binding;
                Intrinsics.checkNotNull(fragmentGuide1Binding);
                fragmentGuide1Binding.adFramView.setVisibility(View.GONE);
                break;
            case 5:
                GuideFragment3 guideFragment3 = (GuideFragment3) this.owner;
                // isAdded() guards the binding access, so a detached fragment is skipped instead
                // of reaching checkNotNull.
                if (guideFragment3.isAdded()) {
                    // GuideFragment3's binding is a MultiRoleBinding whose scope holds the ad
                    // FrameLayout and whose parameters hold a ShimersmallBinding, as the casts
                    // here and in onNativeAdLoaded read it.
                    MultiRoleBinding guideFragment3Binding = guideFragment3._binding;
                    Intrinsics.checkNotNull(guideFragment3Binding);
                    ((FrameLayout) guideFragment3Binding.scope).setVisibility(View.GONE);
                }
                break;
            case 6:
                GuideFragment4 guideFragment4 = (GuideFragment4) this.owner;
                if (guideFragment4.isAdded()) {
                    FragmentGuide1Binding fragmentGuide1BindingTwo = guideFragment4._binding;
                    Intrinsics.checkNotNull(fragmentGuide1BindingTwo);
                    fragmentGuide1BindingTwo.adFramView.setVisibility(View.GONE);
                }
                break;
            case 7:
                // Drops the stored interstitial, the same storageCommons.parameters that
                // WelcomeAdListener id 0 fills, so it is not offered again.
                MultiRoleBinding storageCommons = AuthenticatorApplication.storageCommons;
                // checkNotNull throws if storageCommons is null, so storageCommons must be set
                // before an id 7 listener receives events.
                Intrinsics.checkNotNull(storageCommons);
                storageCommons.parameters = null;
                // The message is chosen in order: a LoadAdError in logger, then an AdError in
                // scope, then a non-empty string in parameters, else "unknown error". For example,
                // with both errors null and parameters "timeout", the log reads
                // "onAdFailedToShow:timeout".
                Log.i("ad", "onAdFailedToShow:" + (((LoadAdError) error.logger) != null ? ((LoadAdError) error.logger).getMessage() : ((AdError) error.scope) != null ? ((AdError) error.scope).getMessage() : !((String) error.parameters).isEmpty() ? (String) error.parameters : "unknown error"));
                break;
        }
    }

    @Override
    public final void onAdFailedToLoad(MultiRoleBinding error) {
        // Ids 0 and 1 clear the slot that AppLovinSlotCallback fills, so once both networks have
        // failed the slot is null rather than holding an older ad.
        switch (this.classId) {
            case 0:
                PreloadAdsCompanion.setWelcomeNative(null);
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch " + " nulll loaded");
                break;
            case 1:
                AuthenticatorApplication adApplication = AuthenticatorApplication.getAdApplication();
                adApplication.homeNative2 = null;
                break;
            case 2:
                AppLovinFrameCallback nativeCallback = (AppLovinFrameCallback) this.owner;
                // In the shown code, AppLovinFrameCallback starts this load only after its own
                // AppLovin preload failed, so at this point neither network has an ad for the
                // frame.
                nativeCallback.admobFrame.setVisibility(View.GONE);
                Log.d("javedMadeNewLog", "onAdFailedToShow: failed to load  show ads " + nativeCallback.priority);
                break;
            // Reports the failure to the FragmentsInterface held by AppLovinFragmentsCallback, not to the
            // $41 instance itself.
            case 3:
                ((AppLovinFragmentsCallback) this.owner).callback.onAdPreloadFailed();
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch " + " nulll loaded");
                break;
            case 4:

                GuideFragment1 guideFragment1Two = (GuideFragment1) this.owner;
                FragmentGuide1Binding fragmentGuide1BindingTwo = guideFragment1Two._binding;
                Intrinsics.checkNotNull(fragmentGuide1BindingTwo);
                fragmentGuide1BindingTwo.adFramView.setVisibility(View.GONE);
                break;
            case 5:
                GuideFragment3 guideFragment3 = (GuideFragment3) this.owner;
                if (guideFragment3.isAdded()) {
                    MultiRoleBinding guideFragment3Binding = guideFragment3._binding;
                    Intrinsics.checkNotNull(guideFragment3Binding);
                    ((FrameLayout) guideFragment3Binding.scope).setVisibility(View.GONE);
                }
                break;
            case 6:
                GuideFragment4 guideFragment4 = (GuideFragment4) this.owner;
                if (guideFragment4.isAdded()) {
                    FragmentGuide1Binding fragmentGuide1BindingThree = guideFragment4._binding;
                    Intrinsics.checkNotNull(fragmentGuide1BindingThree);
                    fragmentGuide1BindingThree.adFramView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onNativeAdLoaded(AdmobNative homeNative2) {
        // Ids 0 and 1 are the fallback targets of AppLovinSlotCallback and fill the same outputs as
        // that class's ids 0 and default.
        switch (this.classId) {
            case 0:
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch " + "  loaded");
                PreloadAdsCompanion.setWelcomeNative(homeNative2);
                break;
            case 1:
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch" + "    loaded");
                AuthenticatorApplication adApplication = AuthenticatorApplication.getAdApplication();
                adApplication.homeNative2 = homeNative2;
                break;
            case 2:
                AppLovinFrameCallback nativeCallback = (AppLovinFrameCallback) this.owner;
                nativeCallback.admobFrame.setVisibility(View.VISIBLE);
                Log.d("javedMadeNewLog", "onAdFailedToShow: succesFully to load  show ads " + nativeCallback.priority);
                // admobFrame is shown only now that AdMob has delivered. The activity and shimmer
                // come from the AppLovinFrameCallback owner.
                SmartAds.getInstance().populateNativeAdView(nativeCallback.activity, homeNative2, nativeCallback.admobFrame, nativeCallback.applovinShimmer);
                break;
            // Hands the ad to the FragmentsInterface held by AppLovinFragmentsCallback.
            case 3:
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch " + "  loaded");
                ((AppLovinFragmentsCallback) this.owner).callback.onAdPreloaded(homeNative2);
                break;
            case 4:
                // The ad is stored in bordingNative before rendering, so it stays stored even when
                // the fragment has no context and nothing is drawn.
                AuthenticatorApplication adApplication2 = AuthenticatorApplication.getAdApplication();
                adApplication2.bordingNative = homeNative2;
                GuideFragment1 guideFragment1Two = (GuideFragment1) this.owner;
                Context context = guideFragment1Two.getContext();
                // getContext() is null when the fragment is not attached, and then only the stored
                // field changes. Both paths end in break, so control leaves the switch either way.
                if (!(context == null)) {
                    SmartAds instance = SmartAds.getInstance();
                    FragmentGuide1Binding fragmentGuide1BindingTwo = guideFragment1Two._binding;
                    Intrinsics.checkNotNull(fragmentGuide1BindingTwo);
                    FrameLayout frameLayout = fragmentGuide1BindingTwo.adFramView;
                    FragmentGuide1Binding fragmentGuide1BindingThree = guideFragment1Two._binding;
                    Intrinsics.checkNotNull(fragmentGuide1BindingThree);
                    // The shimmer comes from the included ad layout: includeGuidAd.parameters is
                    // cast to ViewSetBinding and its view5 to ShimmerFrameLayout.
                    ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ((ViewSetBinding) fragmentGuide1BindingThree.includeGuidAd.parameters).view5;
                    // getClass() only forces a null check on the instance before
                    // populateNativeAdView is called on it.
                    instance.getClass();
                    instance.populateNativeAdView(context, homeNative2, frameLayout, shimmerFrameLayout);
                    break;
                }
                break;
            case 5:
                AuthenticatorApplication adApplication3 = AuthenticatorApplication.getAdApplication();
                adApplication3.bordingFullNative1 = homeNative2;
                GuideFragment3 guideFragment3 = (GuideFragment3) this.owner;
                Context context2 = guideFragment3.getContext();
                // Id 5 needs both a context and isAdded(), which is stricter than id 4, which
                // checks the context only.
                if (!(context2 == null) && guideFragment3.isAdded()) {
                    SmartAds instance2 = SmartAds.getInstance();
                    MultiRoleBinding guideFragment3Binding = guideFragment3._binding;
                    Intrinsics.checkNotNull(guideFragment3Binding);
                    FrameLayout frameLayout2 = (FrameLayout) guideFragment3Binding.scope;
                    MultiRoleBinding guideFragment3BindingTwo = guideFragment3._binding;
                    Intrinsics.checkNotNull(guideFragment3BindingTwo);
                    // Unlike ids 4 and 6, the shimmer here is read from the ShimersmallBinding in
                    // the binding's parameters rather than from an included layout.
                    ShimmerFrameLayout shimmerFrameLayout2 = ((ShimersmallBinding) guideFragment3BindingTwo.parameters).shimmerContainerNatuve;
                    instance2.getClass();
                    instance2.populateNativeAdView(context2, homeNative2, frameLayout2, shimmerFrameLayout2);
                    break;
                }
                break;
            case 6:
                AuthenticatorApplication adApplication4 = AuthenticatorApplication.getAdApplication();
                // Same steps as id 4, but storing into bordingNative2 and with the extra isAdded()
                // check.
                adApplication4.bordingNative2 = homeNative2;
                GuideFragment4 guideFragment4 = (GuideFragment4) this.owner;
                Context context3 = guideFragment4.getContext();
                if (!(context3 == null) && guideFragment4.isAdded()) {
                    SmartAds instance3 = SmartAds.getInstance();
                    FragmentGuide1Binding fragmentGuide1BindingFour = guideFragment4._binding;
                    Intrinsics.checkNotNull(fragmentGuide1BindingFour);
                    FrameLayout frameLayout3 = fragmentGuide1BindingFour.adFramView;
                    FragmentGuide1Binding fragmentGuide1BindingFive = guideFragment4._binding;
                    Intrinsics.checkNotNull(fragmentGuide1BindingFive);
                    ShimmerFrameLayout shimmerFrameLayout3 = (ShimmerFrameLayout) ((ViewSetBinding) fragmentGuide1BindingFive.includeGuidAd.parameters).view5;
                    instance3.getClass();
                    instance3.populateNativeAdView(context3, homeNative2, frameLayout3, shimmerFrameLayout3);
                    break;
                }
                break;
        }
    }

    @Override
    public final void onNextAction() {
        // Only id 7 acts on next action; for every other id the event is ignored.
        switch (this.classId) {
            case 7:
                Log.i("ad", "onAdClosed: start content and finish main");
                MultiRoleBinding storageCommons = AuthenticatorApplication.storageCommons;
                Intrinsics.checkNotNull(storageCommons);
                // Clearing before navigation means the next screen never finds this interstitial
                // in storageCommons.parameters.
                storageCommons.parameters = null;
                WelcomeActivity welcomeActivity = (WelcomeActivity) this.owner;
                // MainActivity is started before WelcomeActivity finishes, so back navigation from
                // MainActivity does not return to the welcome screen.
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(welcomeActivity, new Intent(welcomeActivity, MainActivity.class));
                welcomeActivity.finish();
                break;
        }
    }

    // Starts the activity through the SafeDK logging wrapper; a null intent is ignored.
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        // The log line is written even when intent is null and the start is skipped.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
