/*
 * Shows an app-open ad over the current activity when the lifecycle it observes starts, tracking
 * that activity through the activity callbacks. onResume walks its gates in order, counts the
 * request, shows a non-cancelable loading dialog, loads the ad and shows it on the activity
 * captured at request time. isShowingAd stays true from the request until the ad is dismissed,
 * fails to load or cannot be shown, so overlapping starts do nothing. Other code steers it through
 * the public flags, the per-session limits and the disabled activity list.
 */
package org.melnenor.ads.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;

import org.melnenor.ads.billings.AppPurchase;

/**
 * Shows an app-open ad when the app comes back to the foreground: only while enabled, not
 * purchased, no interstitial on screen, not right after an ad click, not over a disabled
 * activity, and within the per-session limits.
 */
public final class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static volatile AppOpenManager INSTANCE;
    /**
     * Set by other code to skip one resume; it is reset only once the earlier gates pass, so it
     * waits for the next start that would otherwise show an ad.
     */
    public boolean disableAdResumeByClickAction = false;
    public boolean isInterstitialShowing = false;
    public boolean isAppResumeEnabled = false;
    public Application myApplication;
    public String appResumeAdId;
    private int appOpenRequestSentCount = 0;
    /**
     * Both limits start at Integer.MAX_VALUE, so there is no cap until a setter lowers them.
     */
    private int appOpenRequestPerSession = Integer.MAX_VALUE;
    private int apResumeRequestPerSession = Integer.MAX_VALUE;
    private int apResumeShownCount = 0;
    private boolean isShowingAd = false;
    private Activity currentActivity;
    private final ArrayList<Class<?>> disabledAppOpenList = new ArrayList<>();

    public static synchronized AppOpenManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AppOpenManager();
        }
        return INSTANCE;
    }

    public void setAppOpenRequestSentCount(int count) {
        this.appOpenRequestSentCount = count;
    }

    public void setAppOpenRequestPerSession(int count) {
        this.appOpenRequestPerSession = count;
    }

    public void setApResumeRequestPerSession(int count) {
        this.apResumeRequestPerSession = count;
    }

    public void disableAppResumeWithActivity(Class<?> activityClass) {
        disabledAppOpenList.add(activityClass);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onResume() {
        // currentActivity is null before any activity has started and after the current one is
        // destroyed, so no ad is requested then.
        if (!isAppResumeEnabled || isInterstitialShowing || isShowingAd || currentActivity == null
                || AppPurchase.getInstance().isPurchased) {
            return;
        }
        if (disableAdResumeByClickAction) {
            disableAdResumeByClickAction = false;
            return;
        }
        for (Class<?> disabled : disabledAppOpenList) {
            // Matches by class name, so only the exact class listed is skipped, not its
            // subclasses.
            if (disabled.getName().equals(currentActivity.getClass().getName())) {
                return;
            }
        }
        // Requests and shows are capped separately: with a request limit of 2, a third start
        // returns here even if both earlier loads failed, while the shown count grows only when an
        // ad is actually displayed.
        if (appOpenRequestSentCount >= appOpenRequestPerSession || apResumeShownCount >= apResumeRequestPerSession) {
            return;
        }
        appOpenRequestSentCount++;
        // Captured so the ad shows on the activity that asked, even if currentActivity changes
        // while loading.
        Activity activity = currentActivity;
        AdsLoadingDialoge dialog = new AdsLoadingDialoge(activity, 1);
        dialog.setCancelable(false);
        dialog.show();
        // Set before the asynchronous load so a second start during loading returns at the first
        // guard.
        isShowingAd = true;
        AppOpenAd.load(activity, appResumeAdId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        apResumeShownCount++;
                        dialog.dismiss();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        isShowingAd = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        isShowingAd = false;
                        dialog.dismiss();
                    }
                });
                // The load finishes later; if the activity is finishing or destroyed by then, the
                // ad is dropped and the flag cleared so later starts can try again.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    isShowingAd = false;
                    dialog.dismiss();
                    return;
                }
                ad.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("AppOpenManager", "resume ad failed to load: " + loadAdError.getMessage());
                isShowingAd = false;
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }
}
