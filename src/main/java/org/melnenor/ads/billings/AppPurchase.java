/*
 * Keeps one process-wide subscription state on top of Play Billing. initBilling stores the item
 * list and opens a connection. Once setup succeeds, it fills a product-id to ProductDetails cache
 * and rebuilds isPurchased from the subscriptions the store already holds, both asynchronously.
 * subscribe relies on that cache, because it launches the flow with the first offer of the cached
 * details. The store then answers through onPurchasesUpdated, which passes the purchases to
 * handlePurchases to set isPurchased and notify the listener. The public flags are plain fields
 * that billing callbacks write and callers read directly.
 */
package org.melnenor.ads.billings;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.melnenor.ads.billings.callbacks.BillingListener;
import org.melnenor.ads.billings.callbacks.PurchaseListener;
import org.melnenor.ads.callbacks.OnPurchaseListener;

/**
 * Play Billing wrapper for the app's subscriptions. isPurchased turns true only when billing
 * reports a purchased subscription from the item list; every ad placement checks it.
 */
public final class AppPurchase implements PurchasesUpdatedListener {
    /**
     * Created lazily by getInstance, which is synchronized so that racing first calls still share
     * one instance.
     */
    private static AppPurchase instance;
    /**
     * Within this class only handlePurchases sets it to true, and verifyPurchased clears it first.
     * It stays false until the first purchase query answers.
     */
    public boolean isPurchased = false;
    /**
     * True only after an OK setup result; a disconnect sets it back to false.
     */
    public boolean isAvailable = false;
    /**
     * Set after any setup result, whatever its code, so it means setup finished, not that billing
     * works.
     */
    public boolean isInitBillingFinish = false;
    /**
     * Typed as PurchaseListener; onProductPurchased is called only when the object is also an
     * OnPurchaseListener.
     */
    public PurchaseListener purchaseListener;
    private BillingListener billingListener;
    /**
     * Its product ids decide both what is queried and what counts as purchased; the setters
     * replace the reference without copying it.
     */
    private List<PurchaseItem> purchaseItemList = new ArrayList<>();
    /**
     * Filled by queryProductDetails after setup; while it is empty, subscribe reports an error and
     * getPriceSub returns "".
     */
    private final Map<String, ProductDetails> productDetailsMap = new HashMap<>();
    /**
     * Null until initBilling runs, which is why subscribe checks it.
     */
    private BillingClient billingClient;

    public static synchronized AppPurchase getInstance() {
        if (instance == null) {
            instance = new AppPurchase();
        }
        return instance;
    }

    public void setPurchaseItemList(List<PurchaseItem> purchaseItemList) {
        this.purchaseItemList = purchaseItemList;
    }

    public BillingListener getBillingListener() {
        return billingListener;
    }

    public void setBillingListener(BillingListener billingListener) {
        this.billingListener = billingListener;
    }

    /**
     * Accepting the narrower OnPurchaseListener means listeners set here pass the instanceof check
     * in handlePurchases.
     */
    public void setPurchaseListener(OnPurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    /**
     * Connects to billing, then loads the subscriptions' details and the purchases already made.
     */
    public void initBilling(Application application, List<PurchaseItem> purchaseItemList) {
        this.purchaseItemList = purchaseItemList;
        // This instance is registered as the PurchasesUpdatedListener, so the results of subscribe
        // flows arrive in onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Both queries run only when the code is OK; for any other code, setup still
                // counts as finished and the listener receives that raw code.
                isAvailable = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
                if (isAvailable) {
                    queryProductDetails();
                    verifyPurchased();
                }
                // Set before the listener is called, so the listener already sees setup finished.
                isInitBillingFinish = true;
                if (billingListener != null) {
                    billingListener.onInitBillingFinished(billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only availability is cleared; the cached details and isPurchased keep their last
                // values.
                isAvailable = false;
            }
        });
    }

    private void queryProductDetails() {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (PurchaseItem item : purchaseItemList) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(item.itemID)
                    .setProductType(BillingClient.ProductType.SUBS).build());
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, list) -> {
                    // Merged by product id: entries are added or replaced, never removed.
                    for (ProductDetails details : list) {
                        productDetailsMap.put(details.getProductId(), details);
                    }
                });
    }

    private void verifyPurchased() {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                (result, purchases) -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Cleared before matching so that a lapsed subscription stops counting;
                        // for example, an OK answer with no purchases leaves it false.
                        isPurchased = false;
                        // fromFlow is false, so restoring existing purchases never calls
                        // onProductPurchased.
                        handlePurchases(purchases, false);
                    }
                });
    }

    /**
     * Marks the user as purchased for each purchased item of the list; tells the purchase listener
     * when the purchase came from a subscribe flow.
     */
    private void handlePurchases(List<Purchase> purchases, boolean fromFlow) {
        for (Purchase purchase : purchases) {
            // Pending purchases are skipped here and leave isPurchased unchanged.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            for (PurchaseItem item : purchaseItemList) {
                // A purchase matches when any product it lists equals an item's id.
                if (purchase.getProducts().contains(item.itemID)) {
                    isPurchased = true;
                    if (fromFlow && purchaseListener instanceof OnPurchaseListener) {
                        ((OnPurchaseListener) purchaseListener).onProductPurchased(purchase.getOrderId(), purchase.getOriginalJson());
                    }
                }
            }
        }
    }

    public void subscribe(Activity activity, String subsId) {
        ProductDetails details = productDetailsMap.get(subsId);
        // Ends early when billing was never set up, when the id's details have not arrived, or
        // when the id has no offer.
        if (billingClient == null || details == null || details.getSubscriptionOfferDetails() == null
                || details.getSubscriptionOfferDetails().isEmpty()) {
            if (purchaseListener != null) {
                purchaseListener.displayErrorMessage("Billing error: " + subsId + " is not available");
            }
            return;
        }
        // Always buys the first offer of the cached details, identified by its offer token.
        BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)
                .setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken())
                .build();
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(params)).build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            // fromFlow is true, so each purchased item from the list notifies an
            // OnPurchaseListener.
            handlePurchases(purchases, true);
        } else if (purchaseListener != null) {
            Log.d("AppPurchase", "onPurchasesUpdated: " + billingResult.getResponseCode());
            purchaseListener.displayErrorMessage(billingResult.getDebugMessage());
        }
    }

    /**
     * Formatted price of the subscription's last pricing phase, "" while its details are unknown.
     */
    public String getPriceSub(String subsId) {
        ProductDetails details = productDetailsMap.get(subsId);
        if (details == null || details.getSubscriptionOfferDetails() == null || details.getSubscriptionOfferDetails().isEmpty()) {
            return "";
        }
        // Reads the first offer, the same one subscribe buys.
        List<ProductDetails.PricingPhase> phases = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
        // The last phase is taken; for example, with phases [trial, monthly], size 2 gives index
        // 1, so the monthly price is returned.
        return phases.isEmpty() ? "" : phases.get(phases.size() - 1).getFormattedPrice();
    }
}
