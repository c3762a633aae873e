package org.melnenor.ads.ads;

import android.util.Log;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.melnenor.ads.callbacks.AdCallback;

import org.melnenor.ads.adsutils.ModuleDSLKt;

/**
 * Banner listener. It hides the shimmer and container on failure, reveals the container on load,
 * and forwards clicks and impressions when a callback exists.
 */
public final class SmartObjAdmob$13 extends AdListener {
    public final FrameLayout val$adContainer;
    public final AdView val$adView;
    public final SmartObjAdmob this$0;
    public final AdCallback val$callback;
    public final ShimmerFrameLayout val$containerShimmer;
    public final String val$id;

    public SmartObjAdmob$13(SmartObjAdmob admob, ShimmerFrameLayout shimmerFrameLayout, FrameLayout frameLayout, AdView adView, AdCallback bannerCallback, String str) {
        this.this$0 = admob;
        this.val$containerShimmer = shimmerFrameLayout;
        this.val$adContainer = frameLayout;
        this.val$adView = adView;
        this.val$callback = bannerCallback;
        this.val$id = str;
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdClicked() {
        super.onAdClicked();
        if (this.this$0.disableAdResumeWhenClickAds) {
            AppOpenManager.getInstance().disableAdResumeByClickAction = true;
            SplashAppopenManager.getInstance().disableAdResumeByClickAction = true;
        }
        if (this.val$callback != null) {
            this.val$callback.onAdClicked();
            Log.d("SmartObjAdmob", "onAdClicked");
        }
        // The click is logged with the admob's context field, not the banner's own context.
        ModuleDSLKt.logClickAdsEvent(this.this$0.context, this.val$id);
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // A load failure is not reported to the callback. 8 is View.GONE, so both container and
        // shimmer collapse.
        this.val$containerShimmer.stopShimmer();
        this.val$adContainer.setVisibility(8);
        this.val$containerShimmer.setVisibility(8);
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdImpression() {
        super.onAdImpression();
        if (this.val$callback != null) {
            this.val$callback.onAdImpression();
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdLoaded() {
        Log.d("SmartObjAdmob", "Banner adapter class name: " + this.val$adView);
        this.val$containerShimmer.stopShimmer();
        // 8 is View.GONE and 0 is View.VISIBLE, so the shimmer is replaced by the loaded banner.
        this.val$containerShimmer.setVisibility(8);
        this.val$adContainer.setVisibility(0);
        // Paid events are logged with the container's context and this banner unit id.
        if(val$adView != null) val$adView.setOnPaidEventListener(adValue -> ModuleDSLKt.logPaidAdImpression(val$adContainer.getContext(), adValue, val$id, val$adView));
    }
}
