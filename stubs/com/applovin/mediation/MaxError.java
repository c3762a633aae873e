// Stand-in for AppLovin MAX's MaxError (stand-in loads never fail).
package com.applovin.mediation;

public interface MaxError {
}
