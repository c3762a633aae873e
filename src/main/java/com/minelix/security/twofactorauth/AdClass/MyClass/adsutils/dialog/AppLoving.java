package com.minelix.security.twofactorauth.AdClass.MyClass.adsutils.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.minelix.security.twofactorauth.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import org.melnenor.ads.billings.AppPurchase;

/**
 * Process-wide holder for native ad loading. The instance and the context are static, so the first
 * context given is kept for the life of the process.
 */
public final class AppLoving {
    public static AppLoving instance;
    public static Context appContext;
    public MaxNativeAdView nativeAdView;

    public AppLoving(Context context) {
        // Only the application context is stored, so the static field never holds an Activity.
        appContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create one instance. Later calls ignore their
     * context argument.
     */
    public static synchronized AppLoving getInstance(Context context) {
        if (instance == null) {
            instance = new AppLoving(context);
        }
        return instance;
    }

    /**
     * Context-free accessor. It throws IllegalStateException when no instance exists and no
     * Application can be found.
     */
    public static AppLoving getInstance() {
        if (instance == null) {
            if (appContext != null) {
                // If we have the application context, create a new instance directly
                instance = new AppLoving(appContext);
            } else {
                // Try to get application context using reflection as a last resort
                try {
                    // Hidden framework methods are looked up by reflection. Any failure, or a null
                    // Application, falls through to the exception below.
                    Class<?> activityThread = Class.forName("android.app.ActivityThread");
                    Object currentApplicationMethod = activityThread.getMethod("currentActivityThread").invoke(null);
                    Context context = (Context) activityThread.getMethod("getApplication").invoke(currentApplicationMethod);
                    if (context != null) {
                        // Goes through the synchronized overload, which also records appContext.
                        return getInstance(context);
                    }
                } catch (Exception ignored) {
                }
                throw new IllegalStateException("AppLoving not initialized. Call getInstance(Context) first.");
            }
        }
        return instance;
    }

    /**
     * Moves a preloaded view into nativeAdLayout. A null view hides both the layout and the
     * shimmer. Nothing changes for purchased users.
     */
    public static void showPreloadedAd(MaxNativeAdView nativeAdView, FrameLayout nativeAdLayout, ShimmerFrameLayout containerShimmer) {
        if (AppPurchase.getInstance().isPurchased) return;

        if (nativeAdView != null) {
            // A view can have only one parent, so it is detached from its previous container
            // first. Otherwise addView would throw IllegalStateException.
            ViewGroup nativeAdParent = (ViewGroup) nativeAdView.getParent();
            if (nativeAdParent != null) {
                nativeAdParent.removeView(nativeAdView);
                nativeAdLayout.removeView(nativeAdView);
                // The shimmer is hidden so later checks see it as stopped.
                if (containerShimmer.isShimmerVisible()) {
                    containerShimmer.stopShimmer();
                    containerShimmer.hideShimmer();
                    containerShimmer.invalidate();
                }
            }
            nativeAdLayout.removeAllViews();
            containerShimmer.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.VISIBLE);
            nativeAdLayout.addView(nativeAdView);
            containerShimmer.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.VISIBLE);
        } else {
            containerShimmer.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Starts a load and hands the result to callBack; nothing is added to a layout here. The
     * layout must contain views with the ids bound below. Each call replaces the nativeAdView
     * field.
     */
    public final void loadNativeAdPreloadOk(Context activity, String s, int layout, AdPreloadCallBack callBack) {
        if (AppPurchase.getInstance().isPurchased) return;
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(layout)
                .setTitleTextViewId(R.id.ad_headline)
                .setBodyTextViewId(R.id.ad_body)
                .setAdvertiserTextViewId(R.id.ad_advertiser)
                .setIconImageViewId(R.id.ad_app_icon)
                .setMediaContentViewGroupId(R.id.ad_media)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.ad_call_to_action)
                .build();
        nativeAdView = new MaxNativeAdView(binder, activity);

        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(s, activity);
        // The listener captures binder, activity and the loader, so they live as long as the
        // loader does.
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {

            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdViewLoaded, final MaxAd maxAd) {
                callBack.onAdPreloaded(nativeAdViewLoaded);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                callBack.onAdPreloadFailed(error);
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Load a fresh ad after a click
                nativeAdView = new MaxNativeAdView(binder, activity);
                // The refreshed ad also arrives through onNativeAdLoaded, so
                // callBack.onAdPreloaded can fire again for the same call.
                nativeAdLoader.loadAd(nativeAdView);
            }

        });
        nativeAdLoader.loadAd(nativeAdView);
    }
    /**
     * Loads and shows an ad in one step. The shimmer runs until the load succeeds or fails.
     */
    public final void loadNativeAdz(Activity activity, ShimmerFrameLayout containerShimmer, FrameLayout nativeAdLayout, int layout) {
        if (AppPurchase.getInstance().isPurchased) return;
        containerShimmer.setVisibility(View.VISIBLE);
        containerShimmer.startShimmer();
        // Cleared before loading so an older ad is not left beside the new one.
        nativeAdLayout.removeAllViews();
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(layout)
                .setTitleTextViewId(R.id.ad_headline)
                .setBodyTextViewId(R.id.ad_body)
                .setAdvertiserTextViewId(R.id.ad_advertiser)
                .setIconImageViewId(R.id.ad_app_icon)
                .setMediaContentViewGroupId(R.id.ad_media)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.ad_call_to_action)
                .build();
        nativeAdView = new MaxNativeAdView(binder, activity);

        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader("YOUR_AD_UNIT_ID", activity);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {

            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdViewLoaded, final MaxAd maxAd) {
                containerShimmer.stopShimmer();
                containerShimmer.setVisibility(View.GONE);
                nativeAdLayout.setVisibility(View.VISIBLE);
                // Added without clearing. A click clears the layout before it reloads.
                nativeAdLayout.addView(nativeAdViewLoaded);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                containerShimmer.stopShimmer();
                containerShimmer.setVisibility(View.GONE);
                nativeAdLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Show the shimmer again and load a fresh ad after a click
                containerShimmer.setVisibility(View.VISIBLE);
                containerShimmer.startShimmer();
                nativeAdLayout.removeAllViews();
                nativeAdLayout.setVisibility(View.GONE);
                nativeAdView = new MaxNativeAdView(binder, activity);
                nativeAdLoader.loadAd(nativeAdView);
            }

        });
        nativeAdLoader.loadAd(nativeAdView);
    }

}
