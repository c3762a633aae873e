/*
 * Builds a result holding the product IDs of a Play Billing purchase. The static factory parses
 * the purchase's original JSON, so malformed JSON reaches the caller as a JSONException, and only
 * the products list is stored in the result.
 */
package org.melnenor.ads.billings.callbacks;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseResult {
    public final List productId;

    public PurchaseResult(ArrayList productId) {
        this.productId = productId;
    }

    public static PurchaseResult getPurchaseResult(Purchase purchase) throws JSONException {
        purchase.getOrderId();
        JSONObject jSONObject = new JSONObject(purchase.getOriginalJson());
        jSONObject.optString("packageName");
        // Copies the products into a new ArrayList so the result does not share the purchase's own
        // list.
        ArrayList products = new ArrayList(purchase.getProducts());
        jSONObject.optLong("purchaseTime");
        jSONObject.optInt("purchaseState", 1);
        purchase.getPurchaseToken();
        jSONObject.optInt("quantity", 1);
        jSONObject.optBoolean("autoRenewing");
        jSONObject.optBoolean("acknowledged", true);
        return new PurchaseResult(products);
    }
}
