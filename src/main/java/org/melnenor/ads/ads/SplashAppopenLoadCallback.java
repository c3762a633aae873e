/*
 * Receives the outcome of the splash app-open load started by
 * SplashAppopenManager.loadAndShowAppOpenSplash. Either result first removes the pending timeout
 * runnable from the shared main-thread handler, so its onNextAction is dropped if it has not fired
 * yet. A loaded ad is stored in owner.splashAd, where showAppOpenSplash and the case-25 runnable
 * later read it.
 */
package org.melnenor.ads.ads;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.melnenor.ads.callbacks.AdCallback;

public final class SplashAppopenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    private final AdCallback adCallback;
    private final boolean isShowAdIfReady;
    private final long timeOut;
    private final long timeDelay;
    private final SplashAppopenManager owner;
    private final Handler delayHandler;
    private final Runnable delayRunnable;

    public SplashAppopenLoadCallback(SplashAppopenManager owner, AdCallback adCallback, Handler handler, SplashAppopenManagerRunnable delayRunnable, long difference, long timeDelay) {
        this.owner = owner;
        this.adCallback = adCallback;
        this.delayHandler = handler;
        this.delayRunnable = delayRunnable;
        // Fixed to false in this constructor, so onAdLoaded takes the branch that reports
        // onAdSplashReady.
        this.isShowAdIfReady = false;
        // The manager passes System.currentTimeMillis() here, so this holds the load start time in
        // epoch milliseconds, not a duration.
        this.timeOut = difference;
        this.timeDelay = timeDelay;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError e) {
        super.onAdFailedToLoad(e);
        adCallback.onAdFailedToLoad(e);
        // The timeout is removed after the failure is reported, so the caller gets
        // onAdFailedToLoad rather than a later onNextAction.
        delayHandler.removeCallbacks(delayRunnable);
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        super.onAdLoaded(ad);
        delayHandler.removeCallbacks(delayRunnable);
        owner.splashAd = ad;

        if (isShowAdIfReady) {
            long currentTime = System.currentTimeMillis();
            long difference = currentTime - timeOut;
            Handler handler = new Handler();

            Context applicationContext = owner.currentActivity.getApplicationContext();
            handler.postDelayed(  new SplashAppopenManagerRunnable(adCallback,26,applicationContext), difference >= timeDelay ? 0 : difference);
        } else {
            adCallback.onAdSplashReady();
        }
    }
}
