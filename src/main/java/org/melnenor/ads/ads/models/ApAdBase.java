package org.melnenor.ads.ads.models;

import org.melnenor.ads.adsutils.AdsStatus;

/**
 * Base of the wrapped ads: the ad type and its load status.
 */
public abstract class ApAdBase {
    public final int adType;
    public AdsStatus status = AdsStatus.AD_INIT;

    public ApAdBase(int adType) {
        this.adType = adType;
    }
}
