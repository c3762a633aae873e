/*
 * Callback through which purchase code hands over an error message to display.
 */
package org.melnenor.ads.billings.callbacks;

public interface PurchaseListener {
    void displayErrorMessage(String message);

}
