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
 * fallback and reads admobFrame, priority, activity and applovinShimmer from this
 * object. Those fields must stay public and keep their names.
 */
public final class AppLovinFrameCallback implements AdPreloadCallBack {
    public final int priority;
    public final FrameLayout applovinFrame;
    public final ShimmerFrameLayout applovinShimmer;
    public final Activity activity;
    public final String idAdmob;
    public final int layoutAdmob;
    public final FrameLayout admobFrame;
    /**
     * Argument order does not follow field order: layout_container is the AppLovin frame and
     * admobFrame1 is the AdMob frame.
     */
    public AppLovinFrameCallback(int priority ,FrameLayout layout_container,ShimmerFrameLayout  shimmerFrameLayout,Activity activity,String idTwo,int layOutTwo,FrameLayout admobFrame1) {
        this.priority=priority;
        this.applovinFrame=layout_container;
        this.applovinShimmer=shimmerFrameLayout;
        this.activity=activity;
        this.idAdmob=idTwo;
        this.layoutAdmob=layOutTwo;
        this.admobFrame=admobFrame1;

    }

    @Override
    public final void onAdPreloaded(MaxNativeAdView welcomeMaxNative) {
        Log.d("javedMadeNewLog", "onAdFailedToShow: succesFully to load  show ads " + this.priority);
        // Success fills the AppLovin frame only; admobFrame is untouched here.
        AppLoving.getInstance().showPreloadedAd(welcomeMaxNative, applovinFrame, applovinShimmer);
    }

    @Override
    public final void onAdPreloadFailed(MaxError e) {
        Log.d("javedMadeNewLog", "onAdFailedToShow: failed to load admob show ads " + this.priority);
        // Falls back to an AdMob native ad when the AppLovin preload fails.
        SmartAds.getInstance().loadNativeAdResultCallback(this.layoutAdmob, this.activity, this.idAdmob, new OwnerAdListener(this, 2));
    }

}
