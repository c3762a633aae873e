package com.minelix.security.twofactorauth.Interfaces;

import com.minelix.security.twofactorauth.adapters.LoginAccAdapter$HolderNativeAd;

/**
 * Receives the list row holder in which a login-type native ad may be shown.
 */
public interface AdInListCallback {
    void shouldShowLoginTypeAd(LoginAccAdapter$HolderNativeAd holderNativeAd);
}
