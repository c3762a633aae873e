package com.minelix.security.twofactorauth.AdClass.MyClass.adsutils.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Reusable listener that combines the shimmer handling of loadNativeAdz with the callback of
 * loadNativeAdPreloadOk.
 */
public final class PreloadNativeAdListener extends MaxNativeAdListener {
    private final ShimmerFrameLayout containerShimmer;
    private final FrameLayout nativeAdLayout;
    private final AdPreloadCallBack callBack;
    private final MaxNativeAdViewBinder binder;
    private final Context activity;
    private final MaxNativeAdLoader nativeAdLoader;
    private final AppLoving appLoving;

    public PreloadNativeAdListener(
            AppLoving appLoving, ShimmerFrameLayout containerShimmer, FrameLayout nativeAdLayout,
            AdPreloadCallBack callBack, MaxNativeAdViewBinder binder,
            Context activity, MaxNativeAdLoader nativeAdLoader) {
        this.appLoving = appLoving;
        this.containerShimmer = containerShimmer;
        this.nativeAdLayout = nativeAdLayout;
        this.callBack = callBack;
        this.binder = binder;
        this.activity = activity;
        this.nativeAdLoader = nativeAdLoader;
    }

    @Override
    public void onNativeAdLoaded(final MaxNativeAdView nativeAdViewLoaded, final MaxAd maxAd) {
        containerShimmer.stopShimmer();
        containerShimmer.setVisibility(View.GONE);
        nativeAdLayout.setVisibility(View.VISIBLE);
        // The loaded view goes to callBack and is not added here. nativeAdLayout becomes visible
        // but keeps its current children.
        callBack.onAdPreloaded(nativeAdViewLoaded);
    }

    @Override
    public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
        containerShimmer.stopShimmer();
        containerShimmer.setVisibility(View.GONE);
        // Both views are hidden before callBack runs, so the callback sees the failed state.
        nativeAdLayout.setVisibility(View.GONE);
        callBack.onAdPreloadFailed(error);
    }

    @Override
    public void onNativeAdClicked(final MaxAd ad) {
        containerShimmer.setVisibility(View.VISIBLE);
        containerShimmer.startShimmer();
        nativeAdLayout.removeAllViews();
        nativeAdLayout.setVisibility(View.GONE);
        // Replaces the AppLoving field so it refers to the view now being loaded into.
        appLoving.nativeAdView = new MaxNativeAdView(binder, activity);
        nativeAdLoader.loadAd(appLoving.nativeAdView);
    }
}
