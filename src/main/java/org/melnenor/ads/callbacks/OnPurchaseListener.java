package org.melnenor.ads.callbacks;

import org.melnenor.ads.billings.callbacks.PurchaseListener;

/**
 * Purchase result: the bought product's order id and purchase JSON, or an error message.
 */
public interface OnPurchaseListener extends PurchaseListener {
    void onProductPurchased(String orderId, String originalJson);
}
