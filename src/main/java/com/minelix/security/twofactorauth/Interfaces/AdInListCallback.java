package com.minelix.security.twofactorauth.Interfaces;

import com.minelix.security.twofactorauth.ModelClasses.LoginTypeDataClass;
import com.minelix.security.twofactorauth.adapters.LoginAccAdapter;

/**
 * Receives the list row holder in which a login-type native ad may be shown.
 */
public interface AdInListCallback {
    void shouldShowLoginTypeAd(LoginAccAdapter.HolderNativeAd holderNativeAd);

    /** A login type row was tapped; lists without login types ignore it. */
    default void loginItemClicked(LoginTypeDataClass item) {
    }
}
