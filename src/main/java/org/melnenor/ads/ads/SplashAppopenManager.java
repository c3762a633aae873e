/*
 * Process-wide singleton that tracks the foreground activity and drives the splash app-open ad.
 * loadAndShowAppOpenSplash starts the load under a main-thread timeout, the load callback stores
 * the ad in splashAd, and showAppOpenSplash opens a loading dialog and, 800 ms later, posts a
 * case-25 runnable that shows the ad on currentActivity. Its public fields are shared state read
 * and written by the callback and runnable classes. currentActivity is only set if this object is
 * registered for activity lifecycle callbacks.
 */
package org.melnenor.ads.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;

import org.melnenor.ads.callbacks.AdCallback;

public final class SplashAppopenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Set by the load callback and cleared once the ad is shown or dismissed; while null,
     * showAppOpenSplash goes straight to onNextAction.
     */
    public AppOpenAd splashAd = null;
    public Activity currentActivity;
    public String splashResumeAdID;
    public boolean isInterstitialShowing = false;
    /**
     * Created lazily by the synchronized getInstance; volatile, so other threads see the assigned
     * instance.
     */
    public static volatile SplashAppopenManager INSTANCE;
    /**
     * One-shot flag: onResume resets it to false as it returns, so it skips only the next
     * foreground start.
     */
    public boolean disableAdResumeByClickAction = false;
    public AdsLoadingDialoge adsLoadingDialog = null;

    /**
     * Does nothing when there is no dialog or it is already hidden; a failing dismiss is printed,
     * not thrown.
     */
    public void dismissDialogLoading() {
        if (adsLoadingDialog != null && adsLoadingDialog.isShowing()) {
            try {
                adsLoadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized SplashAppopenManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SplashAppopenManager();
        }
        return INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both started and resumed update this, so it follows the activity that most recently came
        // to the front, which is where the ad is shown.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current activity's destruction clears the reference; an older one leaves it.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * Loads the splash app-open ad; the load callback reports onAdSplashReady, a failure, or after
     * timeOut ms the timeout runnable reports onNextAction.
     */
    public void loadAndShowAppOpenSplash(Activity activity, long timeDelay, long timeOut, AdCallback adCallback) {
        // The handler is bound to the main looper, so the timeout runs on the UI thread whichever
        // thread calls this.
        Handler handler = new Handler(Looper.getMainLooper());
        // The case-0 task reports onNextAction; the load callback removes it on success or
        // failure, so with timeOut 5000 it fires only if no result arrives within 5 s.
        SplashAppopenManagerRunnable timeoutRunnable = new SplashAppopenManagerRunnable(adCallback, 0);
        handler.postDelayed(timeoutRunnable, timeOut);
        AppOpenAd.load(activity, splashResumeAdID, new AdRequest.Builder().build(),
                new SplashAppopenLoadCallback(this, adCallback, handler, timeoutRunnable, System.currentTimeMillis(), timeDelay));
    }

    public void showAppOpenSplash(Context mContext, AdCallback adCallback) {
        if (splashAd == null) {
            adCallback.onNextAction();
        } else {
            // Any dialog left from an earlier call is closed before a new one replaces the field.
            dismissDialogLoading();
            try {
                adsLoadingDialog = new AdsLoadingDialoge(mContext, 0);

                try {
                    adsLoadingDialog.setCancelable(false);
                    if (mContext != null && adsLoadingDialog != null)
                        adsLoadingDialog.show();

                } catch (Exception e) {
                    // If the dialog cannot be shown the ad is not attempted and the flow moves on
                    // at once.
                    adCallback.onNextAction();
                    return;
                }
            } catch (Exception e) {
                // A failure creating the dialog is only printed, and the show is still scheduled
                // below.
                e.printStackTrace();
            }
            // The no-argument Handler uses the calling thread's looper, so this must be called on
            // a thread that has one.
            Handler handler = new Handler();
            Runnable runnable = new SplashAppopenManagerRunnable(adCallback, 25, mContext);
            // After 800 ms the case-25 runnable reads splashAd again and either shows it or closes
            // the dialog and calls onNextAction.
            handler.postDelayed(runnable, 800);

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Log.d("SplashAppopenManager", "onPause");

    }

    /**
     * Runs on ON_START despite its name; it returns early, in this order, if an interstitial is
     * showing, a click action disabled resume once, or the current activity's class is listed in
     * disabledAppOpenList.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onResume() {

        if (isInterstitialShowing) {
            Log.d("SplashAppopenManager", "onResume: interstitial is showing");
            return;
        }
        if (disableAdResumeByClickAction) {
            Log.d("SplashAppopenManager", "onResume:ad resume disable ad by action");
            disableAdResumeByClickAction = false;
            return;
        }

        // Classes are matched by name, so a listed class covers only that exact activity class,
        // not its subclasses.
        for (Class disabledClass : disabledAppOpenList) {
            if (disabledClass.getName().equals(currentActivity.getClass().getName())) {
                Log.d("SplashAppopenManager", "onStart: activity is disabled");
                return;
            }
        }
        Log.d("SplashAppopenManager", "onStart: show resume ads :" + currentActivity.getClass().getName());


    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        Log.d("SplashAppopenManager", "onStop: app stop");
    }

    /**
     * Activity classes for which onResume stops early; the field is final, so the same list object
     * is always kept and callers add to it.
     */
    public final ArrayList<Class<?>> disabledAppOpenList = new ArrayList<>();
}
