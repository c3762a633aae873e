/*
 * Gives the app one singleton facade over SmartObjAdmob and PreloadAdsUtils. init must run first:
 * it stores the config, copies the dev flag, sets the resume ad id and starts SmartObjAdmob.
 * Interstitials are loaded into an ApInterstitialAd holder that the show path empties once shown
 * and can refill, native ads travel with their layout id in AdmobNative, and SDK errors are
 * wrapped in MultiRoleBinding before reaching the SmartAdsListener.
 */
package org.melnenor.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.minelix.security.twofactorauth.AdClass.PreloadAdsUtils
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.Utils.MultiRoleBinding
import org.melnenor.ads.ads.AppOpenManager
import org.melnenor.ads.ads.SmartAdsConfig
import org.melnenor.ads.ads.SmartObjAdmob
import org.melnenor.ads.ads.models.AdmobNative
import org.melnenor.ads.ads.models.ApInterstitialAd
import org.melnenor.ads.adsutils.AppUtil
import org.melnenor.ads.callbacks.AdCallback
import org.melnenor.ads.callbacks.SmartAdsListener

/**
 * The ad module's entry point: wraps SmartObjAdmob's AdMob ads into ApInterstitialAd/AdmobNative
 * and its callbacks into SmartAdsListener.
 */
class SmartAds private constructor() {
    /**
     * Null until init runs; init stores whatever config it is given, null included.
     */
    var smartAdsConfig: SmartAdsConfig? = null

    fun init(application: Application, config: SmartAdsConfig?) {
        smartAdsConfig = config
        // The dev flag comes from SmartAdsConfig's static field, not from the config argument.
        AppUtil.VARIANT_DEV = SmartAdsConfig.isVariantDev
        // A null config, or one with enableAdResume off, leaves AppOpenManager's resume ad id
        // untouched.
        if (config != null && config.enableAdResume) {
            AppOpenManager.getInstance().appResumeAdId = config.idAdResume
        }
        SmartObjAdmob.getInstance().init(application)
    }

    /** An interstitial shows on every count-th showInterstitialAdByTimes call. */
    fun setShowInterVisibility(count: Int) {
        SmartObjAdmob.getInstance().numShowAds = count
    }

    fun getInterstitialAds(context: Context, id: String, listener: SmartAdsListener) {
        SmartObjAdmob.getInterstitialAds(context, id, object : AdCallback() {
            override fun onInterstitialLoad(interstitialAd: InterstitialAd?) {
                // A fresh holder is built for each load, so every listener call gets its own
                // ApInterstitialAd.
                listener.onInterstitialLoad(ApInterstitialAd().apply { setInterstitialAd(interstitialAd) })
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError?) {
                listener.onAdFailedToLoad(MultiRoleBinding(loadAdError))
            }
        })
    }

    /** Shows the interstitial now, whatever the click count. */
    fun forceShowInterstitial(context: Context, ad: ApInterstitialAd, listener: SmartAdsListener, shouldReload: Boolean) {
        val admob = SmartObjAdmob.getInstance()
        // Moves SmartObjAdmob's click counter to numShowAds before the counted show, so this call
        // starts from the threshold; with numShowAds 3 the counter becomes 3 whatever it held.
        admob.currentClicked = admob.numShowAds
        showInterstitialAdByTimes(context, ad, listener, shouldReload)
    }

    /** Counts the call and shows the interstitial on every numShowAds-th one; a shown ad is reloaded when asked. */
    fun showInterstitialAdByTimes(context: Context, ad: ApInterstitialAd, listener: SmartAdsListener, shouldReload: Boolean) {
        // Read once before showing, because the holder is cleared in onInterstitialShow and the
        // reload still needs this ad's adUnitId.
        val interstitialAd = ad.interstitialAd
        SmartObjAdmob.getInstance().showInterstitialAdByTimes(context, interstitialAd, object : AdCallback() {
            override fun onNextAction() = listener.onNextAction()
            override fun onAdClosed() = listener.onAdClosed()
            override fun onAdClicked() = listener.onAdClicked()
            override fun onAdImpression() = listener.onAdImpression()
            override fun onAdFailedToShow(adError: AdError?) = listener.onAdFailedToShow(MultiRoleBinding(adError))
            override fun onInterstitialShow() {
                listener.onInterstitialShow()
                // An interstitial is shown only once, so the holder is emptied as soon as it
                // appears; with shouldReload the same ad unit is requested again and a newly
                // loaded ad is put back into the same holder.
                ad.interstitialAd = null
                if (shouldReload && interstitialAd != null) {
                    SmartObjAdmob.getInterstitialAds(context, interstitialAd.adUnitId, object : AdCallback() {
                        override fun onInterstitialLoad(interstitialAd: InterstitialAd?) = ad.setInterstitialAd(interstitialAd)
                    })
                }
            }
        })
    }

    fun loadNativeAdResultCallback(layout: Int, context: Context, id: String, listener: SmartAdsListener) {
        SmartObjAdmob.getInstance().loadNativeAd(context, id, object : AdCallback() {
            // The caller's layout id travels inside AdmobNative together with the loaded ad.
            override fun onUnifiedNativeAdLoaded(nativeAd: NativeAd) = listener.onNativeAdLoaded(AdmobNative(layout, nativeAd))
            override fun onAdFailedToLoad(loadAdError: LoadAdError?) = listener.onAdFailedToLoad(MultiRoleBinding(loadAdError))
            override fun onAdClicked() = listener.onAdClicked()
            override fun onAdImpression() = listener.onAdImpression()
        })
    }

    /**
     * Takes the AdmobNative built by the native load; the shimmer may be null.
     */
    fun populateNativeAdView(context: Context, ad: AdmobNative?, adFrame: FrameLayout, shimmer: ShimmerFrameLayout?) {
        SmartObjAdmob.getInstance().populateNativeAdView(context, ad, adFrame, shimmer)
    }

    fun displayAnyNative(ad: Any?, adFrame: FrameLayout, container: View, activity: Activity, shimmer: ShimmerFrameLayout) {
        PreloadAdsUtils.getInstance().displayAnyNative(ad, adFrame, container, activity, shimmer)
    }

    fun loadFragmentsLoad(activity: Activity, id: String, priority: Int, maxLayout: Int, admobLayout: Int, callback: AdCallback) {
        PreloadAdsUtils.getInstance().loadFragmentsLoad(activity, id, priority, maxLayout, admobLayout, callback)
    }

    fun loadBanner(activity: Activity, id: String, callback: AdCallback?) {
        SmartObjAdmob.getInstance().loadBanner(activity, id, callback)
    }

    fun loadBanner(activity: Activity, id: String, listener: SmartAdsListener) {
        // Forwards only clicks and impressions; load results do not reach the listener.
        loadBanner(activity, id, object : AdCallback() {
            override fun onAdClicked() = listener.onAdClicked()
            override fun onAdImpression() = listener.onAdImpression()
        })
    }

    /** onImpression runs when the banner is shown. */
    fun loadBanner(activity: Activity, id: String, onImpression: () -> Unit) {
        // Only onAdImpression is overridden; every other event keeps AdCallback's own handling.
        loadBanner(activity, id, object : AdCallback() {
            override fun onAdImpression() = onImpression()
        })
    }

    companion object {
        @Volatile
        private var instance: SmartAds? = null

        @JvmStatic
        fun getInstance(): SmartAds = instance ?: synchronized(this) { instance ?: SmartAds().also { instance = it } }

        /** Binds a banner include: it must hold banner_container and shimmer_container_banner. */
        @JvmStatic
        fun bindBanner(view: View): View {
            // Only checks that both children exist and returns the view unchanged; a missing one
            // throws with its resource name.
            for (id in intArrayOf(R.id.banner_container, R.id.shimmer_container_banner)) {
                view.findViewById<View>(id) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            return view
        }
    }
}
