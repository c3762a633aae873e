/*
 * Immutable holder for one purchasable item's identifier string.
 */
package org.melnenor.ads.billings;

public final class PurchaseItem {
    public final String itemID;

    public PurchaseItem(String itemID) {
        this.itemID = itemID;
    }
}
