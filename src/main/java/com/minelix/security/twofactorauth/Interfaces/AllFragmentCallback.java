package com.minelix.security.twofactorauth.Interfaces;

import androidx.fragment.app.Fragment;

/**
 * The host (MainActivity) of the list fragments: they register themselves and ask for screens.
 */
public interface AllFragmentCallback {
    void getInstance(Fragment fragment);

    void getHomeIntentFrom(String intentFrom);

    void objectInstance(Fragment fragment);

    void sendBackToFragmentCallback(Fragment fragment);
}
