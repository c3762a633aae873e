package org.melnenor.ads.billings.callbacks;

public interface PurchaseListener {

}
