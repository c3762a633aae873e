/*
 * Callback pair for reporting whether an ad preload succeeded or failed.
 */
package com.minelix.security.twofactorauth.activities;

public interface FragmentsInterface {
    void onAdPreloadFailed();

    void onAdPreloaded(Object obj);
}
