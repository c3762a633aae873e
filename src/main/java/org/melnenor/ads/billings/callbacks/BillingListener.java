/*
 * Callback receiving the billing response code once billing setup finishes.
 */
package org.melnenor.ads.billings.callbacks;

public interface BillingListener {
    void onInitBillingFinished(int responseCode);
}
