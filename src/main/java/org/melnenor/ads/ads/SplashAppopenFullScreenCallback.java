/*
 * Relays the full-screen events of the shown splash app-open ad to the app's AdCallback and tidies
 * shared SplashAppopenManager state. The case-25 task of SplashAppopenManagerRunnable attaches
 * this callback just before calling show. Once the ad is shown or closed, owner.splashAd is
 * cleared, so a later case-25 run finds null and moves on with onNextAction.
 */
package org.melnenor.ads.ads;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.melnenor.ads.callbacks.AdCallback;

public final class SplashAppopenFullScreenCallback extends FullScreenContentCallback {
    private final AdCallback adCallback;
    private final Context context;
    private final SplashAppopenManager owner;

    public SplashAppopenFullScreenCallback(SplashAppopenManager owner, AdCallback adCallback, Context application) {
        this.owner = owner;
        this.adCallback = adCallback;
        this.context = application;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        adCallback.onAdClosed();

        owner.splashAd = null;
        // The dialog is dismissed directly and again through dismissDialogLoading, which acts only
        // while it is still showing; any exception is printed and swallowed.
        if (context != null && owner.adsLoadingDialog != null) {
            try {
                owner.adsLoadingDialog.dismiss();
                owner.dismissDialogLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError p0) {
        adCallback.onAdFailedToShow(p0);
        // A failed show still closes the loading dialog that showAppOpenSplash opened.
        owner.dismissDialogLoading();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        adCallback.onAdClicked();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        adCallback.onAdImpression();
        owner.splashAd = null;
    }
}
