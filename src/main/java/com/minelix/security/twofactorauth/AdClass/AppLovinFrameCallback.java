package com.minelix.security.twofactorauth.AdClass;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.minelix.security.twofactorauth.AdClass.MyClass.adsutils.dialog.AdPreloadCallBack;
import com.minelix.security.twofactorauth.AdClass.MyClass.adsutils.dialog.AppLoving;
import com.facebook.shimmer.ShimmerFrameLayout;

import org.melnenor.ads.SmartAds;

/**
 * AppLovin-first native display with an AdMob fallback. OwnerAdListener id 2 handles the
 * fallback and reads val$admobFrame, val$priority, val$activity and val$applovinShimmer from this
 * object. Those fields must stay public and keep their names.
 */
public final class AppLovinFrameCallback implements AdPreloadCallBack {
    public final int val$priority;
    public final FrameLayout val$applovinFrame;
    public final ShimmerFrameLayout val$applovinShimmer;
    public final Activity val$activity;
    public final String val$idAdmob;
    public final int val$layoutAdmob;
    public final FrameLayout val$admobFrame;
    /**
     * Argument order does not follow field order: layout_container is the AppLovin frame and
     * admobFrame1 is the AdMob frame.
     */
    public AppLovinFrameCallback(int priority ,FrameLayout layout_container,ShimmerFrameLayout  shimmerFrameLayout,Activity activity,String idTwo,int layOutTwo,FrameLayout admobFrame1) {
        this.val$priority=priority;
        this.val$applovinFrame=layout_container;
        this.val$applovinShimmer=shimmerFrameLayout;
        this.val$activity=activity;
        this.val$idAdmob=idTwo;
        this.val$layoutAdmob=layOutTwo;
        this.val$admobFrame=admobFrame1;

    }

    @Override
    public final void onAdPreloaded(MaxNativeAdView welcomeMaxNative) {
        Log.d("javedMadeNewLog", "onAdFailedToShow: succesFully to load  show ads " + this.val$priority);
        // Success fills the AppLovin frame only; val$admobFrame is untouched here.
        AppLoving.getInstance().showPreloadedAd(welcomeMaxNative, val$applovinFrame, val$applovinShimmer);
    }

    @Override
    public final void onAdPreloadFailed(MaxError e) {
        Log.d("javedMadeNewLog", "onAdFailedToShow: failed to load admob show ads " + this.val$priority);
        // Falls back to an AdMob native ad when the AppLovin preload fails.
        SmartAds.getInstance().loadNativeAdResultCallback(this.val$layoutAdmob, this.val$activity, this.val$idAdmob, new OwnerAdListener(this, 2));
    }

}
