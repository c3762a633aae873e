package org.melnenor.ads;

import android.app.Application;

import org.melnenor.ads.ads.SmartAdsConfig;

/**
 * Base Application of the ad module; the app sets smartAdsConfig before SmartAds.init.
 */
public abstract class AdsParent extends Application {
    public SmartAdsConfig smartAdsConfig;

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
