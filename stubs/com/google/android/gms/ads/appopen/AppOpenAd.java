// Stand-in for Google Mobile Ads' AppOpenAd: a load succeeds 300 ms later on the main looper with
// a placeholder; show() reports shown, then dismissed. No network.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAd {
    private FullScreenContentCallback callback;

    AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> loadCallback.onAdLoaded(new AppOpenAd()), 300);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback cb = callback;
        if (cb == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(cb::onAdShowedFullScreenContent);
        handler.postDelayed(cb::onAdDismissedFullScreenContent, 300);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
