package com.minelix.security.twofactorauth.activities;

import org.melnenor.ads.AdsInterCallBack;

/**
 * The interstitial listener type BaseActivity's placements hand to InterstitialRelay.
 */
public abstract class BaseActivity$forceShowInterstitial$1 implements AdsInterCallBack {
}
