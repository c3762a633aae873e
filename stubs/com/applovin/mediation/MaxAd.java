// Stand-in for AppLovin MAX's MaxAd (the placeholder ad carries nothing the app reads).
package com.applovin.mediation;

public interface MaxAd {
}
