package org.melnenor.ads.ads;

import android.content.Context;
import android.util.Log;

import org.melnenor.ads.callbacks.AdCallback;

/*
 * Shared runnable for the splash ad's deferred tasks; classId selects the task
 * and target holds the object it works on.
 */
public class SplashAppopenManagerRunnable implements Runnable {
    private final int classId;
    private final Object target;
    private Context mContext;

    public SplashAppopenManagerRunnable(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    public SplashAppopenManagerRunnable(Object target, int i, Context mContext) {
        this.classId = i;
        this.target = target;
        this.mContext = mContext;
    }

    @Override
    public void run() {
        // classId picks the task and target must have the type that branch casts to. Ids not
        // listed do nothing.
        switch (classId) {
            case 25:
                SplashAppopenManager splashAppopenManager = SplashAppopenManager.getInstance();

                AdCallback adCallback = (AdCallback) target;
                // The ad is read again from the singleton, because it may have been cleared
                // between posting and running; then the loading dialog goes too.
                if (splashAppopenManager.splashAd == null) {
                    splashAppopenManager.dismissDialogLoading();
                    adCallback.onNextAction();
                } else {
                    // The callback is attached before show() so that impression, dismissal and
                    // failure events reach adCallback.
                    splashAppopenManager.splashAd.setFullScreenContentCallback(new SplashAppopenFullScreenCallback(splashAppopenManager, adCallback, mContext));
                    splashAppopenManager.splashAd.show(splashAppopenManager.currentActivity);
                }
                return;
            case 26:
                // Re-enters showAppOpenSplash, which shows a fresh dialog and posts task 25 for
                // another 800 ms later.
                SplashAppopenManager.getInstance().showAppOpenSplash(mContext, (AdCallback) target);
                return;
            case 0:
                // splash ad load timed out
                AdCallback adCallback1 = (AdCallback)  target;
                Log.d("SplashAppopenManager", "getAdSplash time out");
                adCallback1.onNextAction();
                return;
        }
    }
}
