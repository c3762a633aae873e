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
 * AdMob native display with an AppLovin fallback. Unlike PreloadAdsUtils$32, a load failure does
 * not hide val$admobFrame.
 */
public final class PreloadAdsUtils$33 extends SmartAdsListener {

    public final FrameLayout val$admobFrame;
    public final int val$priority;
    public final Activity val$activity;
    public final ShimmerFrameLayout val$applovinShimmer;
    public final FrameLayout val$applovinFrame;
    public final int val$layout;

    /**
     * applovinFrame and layout are read only by the fallback.
     */
    public PreloadAdsUtils$33(FrameLayout adView, int priority, Activity activity, ShimmerFrameLayout iShHow, FrameLayout applovinFrame, int layout) {
        this.val$admobFrame = adView;
        this.val$priority = priority;
        this.val$activity = activity;
        this.val$applovinShimmer = iShHow;
        this.val$applovinFrame = applovinFrame;
        this.val$layout = layout;
    }

    @Override
    public final void onAdFailedToLoad(MultiRoleBinding loadAdError) {

        // Falls back to an AppLovin native ad when AdMob fails to load.
        AppLoving.getInstance(this.val$activity).loadNativeAdz(this.val$activity, this.val$applovinShimmer, this.val$applovinFrame, this.val$layout);
        Log.d("javedMadeNewLog", "onAdFailedToShow: failed to load and load applovine  show ads " + this.val$priority);

    }


    @Override
    public final void onAdFailedToShow(MultiRoleBinding adError) {
        // A show failure only logs, and the frame is left as it was.
        Log.d("javedMadeNewLog", "onAdFailedToShow: failed to show loadand show ads " + this.val$priority);

    }

    @Override
    public final void onNativeAdLoaded(AdmobNative an) {

        // The frame is made visible before populating so the filled view is not hidden.
        FrameLayout frameLayout = this.val$admobFrame;
        frameLayout.setVisibility(View.VISIBLE);
        Log.d("javedMadeNewLog", "onAdFailedToShow: succesFully to load  show ads " + this.val$priority);
        SmartAds.getInstance().populateNativeAdView(this.val$activity, an, frameLayout, this.val$applovinShimmer);

    }
}
