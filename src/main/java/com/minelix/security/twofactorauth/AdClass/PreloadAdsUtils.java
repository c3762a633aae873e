/*
 * Starts every ad request the app makes and shows the results. Each load method picks a network,
 * then hands off a listener built with a slot number, and that listener stores the ad or null when
 * the load ends. The results live outside this object: in the Application, storageCommons,
 * welcomeNative, or a FragmentsInterface callback. The one piece of shared retry state is
 * interRetries on PreloadAdsHolder.Companion. displayAnyNative is the read side: it takes whatever
 * a slot holds and renders it.
 */
package com.minelix.security.twofactorauth.AdClass;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.minelix.security.twofactorauth.AdClass.MyClass.adsutils.dialog.AppLoving;
import com.minelix.security.twofactorauth.R;
import com.minelix.security.twofactorauth.Utils.MultiRoleCompanion;
import com.minelix.security.twofactorauth.activities.FragmentsInterface;

import org.melnenor.ads.SmartAds;
import org.melnenor.ads.ads.SmartObjAdmob;
import org.melnenor.ads.ads.models.AdmobNative;
import org.melnenor.ads.billings.AppPurchase;
import org.melnenor.ads.callbacks.AdCallback;

/**
 * The app's ad preloader: fills the Application's ad slots (through the
 * listeners and callbacks of this package) and shows native ads in screens. Priority 0 loads
 * AdMob first, any other value AppLovin first; each falls back to the other network
 * where its callback does.
 */
public final class PreloadAdsUtils {
    private static PreloadAdsUtils instance;
    /** The welcome screen's preloaded native ad (AdmobNative or MaxNativeAdView), or null. */
    public static Object welcomeNative;

    /**
     * Synchronized lazy creation means every caller gets the same object.
     * PreloadAdsHolder.instance captures it when that class initializes.
     */
    public static synchronized PreloadAdsUtils getInstance() {
        if (instance == null) {
            instance = new PreloadAdsUtils();
        }
        return instance;
    }

    public void loadHomeNative(Context context, int priority) {
        String id = "YOUR_HOME_NATIVE_AD_UNIT_ID";
        if (priority == 0) {
            // PreloadSlotListener slot 5 writes homeNative2 when the ad arrives and nulls it on
            // failure, so a failed reload also drops any older ad.
            SmartAds.getInstance().loadNativeAdResultCallback(R.layout.smaallnativead, context, id, new PreloadSlotListener(5));
        } else {
            AppLoving.getInstance(context).loadNativeAdPreloadOk(context, id, R.layout.custom_native_max_small, new AppLovinSlotCallback(context, id, 1));
        }
    }

    public void loadWelcomeNative(Context context, int priority) {
        String id = "YOUR_WELCOME_NATIVE_AD_UNIT_ID";
        if (priority == 0) {
            // WelcomeAdListener slot 1 passes the ad to welcomeNative. On failure it retries on
            // AppLovin with the same id and the free-size layout, so the welcome slot can be
            // filled by either network even when priority is 0.
            SmartAds.getInstance().loadNativeAdResultCallback(R.layout.custom_native_medium, context, id, new WelcomeAdListener(PreloadAdsHolder.Companion, context, id, 1));
        } else {
            AppLoving.getInstance(context).loadNativeAdPreloadOk(context, id, R.layout.custom_native_max_free_size, new AppLovinSlotCallback(context, id, 0));
        }
    }

    /** Preloads the placement interstitial into storageCommons.scope. */
    public void loadIntersAlternate(Activity activity, int priority) {
        // PreloadSlotListener slot 6 stores the interstitial in storageCommons.scope or writes
        // null there on failure. storageCommons must already exist when the load finishes, or
        // checkNotNull throws.
        SmartAds.getInstance().getInterstitialAds(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", new PreloadSlotListener(6));
    }

    /** Preloads the welcome interstitial into storageCommons.parameters, retried once on failure. */
    public void loadInter(Activity activity, int priority) {
        String id = "YOUR_WELCOME_INTERSTITIAL_AD_UNIT_ID";
        // Slot 0 stores the result in storageCommons.parameters. The retry counter sits on the
        // shared Companion, so across all loadInter calls together only one failed load is
        // retried, not one per call.
        SmartAds.getInstance().getInterstitialAds(activity, id, new WelcomeAdListener(PreloadAdsHolder.Companion, activity, id, 0));
    }

    public void loadLanguageNative1(Activity activity, int priority) {
        // The AppLovin branch uses the free-size layout and the AdMob branch uses custom_media_ad.
        // Which one applies depends on priority inside loadFragmentsLoad.
        loadFragmentsLoad(activity, "YOUR_LANGUAGE_NATIVE_AD_UNIT_ID", priority, R.layout.custom_native_max_free_size,
                R.layout.custom_media_ad, new MultiRoleCompanion(0));
    }

    public void loadLanguageNative2(Activity activity, int priority) {
        loadFragmentsLoad(activity, "YOUR_LANGUAGE_NATIVE_2_AD_UNIT_ID", priority, R.layout.custom_native_max_free_size,
                R.layout.custom_media_ad, new MultiRoleCompanion(1));
    }

    public void loadIntroNative(Context context) {
        // These intro loads take no priority and always go through SmartAds. Slots 0, 1 and 2
        // write bordingNative, bordingFullNative1 and bordingNative2 in turn.
        SmartAds.getInstance().loadNativeAdResultCallback(R.layout.custom_native_medium, context, "YOUR_NATIVE_BORDING_AD_UNIT_ID", new PreloadSlotListener(0));
    }

    public void loadIntroFullNative(Context context) {
        SmartAds.getInstance().loadNativeAdResultCallback(R.layout.custom_full_native, context, "YOUR_NATIVE_FULL_SCREEN_AD_UNIT_ID", new PreloadSlotListener(1));
    }

    public void loadIntroUpdateNative(Context context) {
        SmartAds.getInstance().loadNativeAdResultCallback(R.layout.custom_native_medium, context, "YOUR_NATIVE_BORDING_2_AD_UNIT_ID", new PreloadSlotListener(2));
    }

    /** Loads a native ad and hands it (or the failure) to callback. */
    public void loadFragmentsLoad(Activity activity, String id, int priority, int maxLayout, int admobLayout, FragmentsInterface callback) {
        // The two overloads differ only in the callback type, and the argument's static type picks
        // between them. This version routes by priority and gives the listener both layouts.
        if (priority == 0) {
            SmartAds.getInstance().loadNativeAdResultCallback(admobLayout, activity, id, new AdmobFragmentsListener(activity, maxLayout, callback));
        } else {
            AppLoving.getInstance(activity).loadNativeAdPreloadOk(activity, id, maxLayout, new AppLovinFragmentsCallback(callback, priority, activity, id, admobLayout));
        }
    }

    /** Loads an AdMob native ad for a raw-ad callback. */
    public void loadFragmentsLoad(Activity activity, String id, int priority, int maxLayout, int admobLayout, AdCallback callback) {
        // The AdCallback version always loads through SmartObjAdmob and hands the raw ad straight
        // to callback, with no slot bookkeeping.
        SmartObjAdmob.getInstance().loadNativeAd(activity, id, callback);
    }

    /** Loads a native ad straight into adFrame, the shimmer showing until it arrives. */
    public void setPreLoadNativeAd(Activity activity, FrameLayout adFrame, FrameLayout container, ShimmerFrameLayout shimmer,
                                   String id, int maxLayout, int admobLayout, int priority) {
        // The container and shimmer are shown before the request starts, so the placeholder is
        // visible while loading. The shimmer is passed to the listener, which ends it once the
        // request completes.
        container.setVisibility(View.VISIBLE);
        shimmer.setVisibility(View.VISIBLE);
        shimmer.startShimmer();
        if (priority == 0) {
            SmartAds.getInstance().loadNativeAdResultCallback(admobLayout, activity, id, new AdmobFrameFallbackListener(adFrame, priority, activity, shimmer, adFrame, maxLayout));
        } else {
            AppLoving.getInstance(activity).loadNativeAdPreloadOk(activity, id, maxLayout, new AppLovinFrameCallback(priority, adFrame, shimmer, activity, id, admobLayout, adFrame));
        }
    }

    /** Shows a preloaded native ad of either network (or a raw AdMob ad) in adFrame. */
    public void displayAnyNative(Object ad, FrameLayout adFrame, View container, Activity activity, ShimmerFrameLayout shimmer) {
        // A missing ad (load failed or not finished) or a completed purchase hides the whole
        // container. This happens before any type check, so null never reaches the casts below.
        if (ad == null || AppPurchase.getInstance().isPurchased) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        // The order of checks matters: AppLovin views first, then wrapped AdMob ads, then raw
        // NativeAd. An object of any other type leaves the container visible with nothing put into
        // adFrame.
        if (ad instanceof MaxNativeAdView) {
            AppLoving.showPreloadedAd((MaxNativeAdView) ad, adFrame, shimmer);
        } else if (ad instanceof AdmobNative) {
            SmartAds.getInstance().populateNativeAdView(activity, (AdmobNative) ad, adFrame, shimmer);
        } else if (ad instanceof NativeAd) {
            // A raw NativeAd, as an AdCallback load produces, has no layout attached. Here it is
            // wrapped with the small native layout so it can go through the same populate path.
            SmartAds.getInstance().populateNativeAdView(activity, new AdmobNative(R.layout.smaallnativead, (NativeAd) ad), adFrame, shimmer);
        }
    }
}
