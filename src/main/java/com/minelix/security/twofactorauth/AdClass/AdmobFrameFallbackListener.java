/*
 * Receives AdMob native-ad events for a slot that has two frames. On load it makes admobFrame
 * visible and fills it through SmartAds. On load failure it starts an AppLovin native load into
 * applovinFrame, using the same shimmer and the layout field. Show failures are only logged. The
 * constructor sets all six fields once and the callbacks only read them, so the views must still
 * be valid whenever a callback fires.
 */
package com.minelix.security.twofactorauth.AdClass;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.minelix.security.twofactorauth.AdClass.MyClass.adsutils.dialog.AppLoving;
import com.facebook.shimmer.ShimmerFrameLayout;

import org.melnenor.ads.callbacks.SmartAdsListener;

import com.minelix.security.twofactorauth.Utils.MultiRoleBinding;
import org.melnenor.ads.SmartAds;
import org.melnenor.ads.ads.models.AdmobNative;

/**
 * AdMob native display with an AppLovin fallback. Unlike AdmobFrameListener, a load failure does
 * not hide admobFrame.
 */
public final class AdmobFrameFallbackListener extends SmartAdsListener {

    public final FrameLayout admobFrame;
    public final int priority;
    public final Activity activity;
    public final ShimmerFrameLayout applovinShimmer;
    public final FrameLayout applovinFrame;
    public final int layout;

    /**
     * priority is used only in log text, and layout is the layout resource handed to AppLovin, not
     * one used for AdMob.
     */
    public AdmobFrameFallbackListener(FrameLayout adView, int priority, Activity activity, ShimmerFrameLayout iShHow, FrameLayout applovinFrame, int layout) {
        this.admobFrame = adView;
        this.priority = priority;
        this.activity = activity;
        this.applovinShimmer = iShHow;
        this.applovinFrame = applovinFrame;
        this.layout = layout;
    }

    @Override
    public final void onAdFailedToLoad(MultiRoleBinding loadAdError) {

        // Falls back to an AppLovin native ad when AdMob fails to load.
        AppLoving.getInstance(this.activity).loadNativeAdz(this.activity, this.applovinShimmer, this.applovinFrame, this.layout);
        Log.d("javedMadeNewLog", "onAdFailedToShow: failed to load and load applovine  show ads " + this.priority);

    }


    @Override
    public final void onAdFailedToShow(MultiRoleBinding adError) {
        Log.d("javedMadeNewLog", "onAdFailedToShow: failed to show loadand show ads " + this.priority);

    }

    @Override
    public final void onNativeAdLoaded(AdmobNative an) {

        FrameLayout frameLayout = this.admobFrame;
        // The frame is made visible before SmartAds fills it. The shimmer passed is the AppLovin
        // one, the only shimmer this listener holds.
        frameLayout.setVisibility(View.VISIBLE);
        Log.d("javedMadeNewLog", "onAdFailedToShow: succesFully to load  show ads " + this.priority);
        SmartAds.getInstance().populateNativeAdView(this.activity, an, frameLayout, this.applovinShimmer);

    }
}
