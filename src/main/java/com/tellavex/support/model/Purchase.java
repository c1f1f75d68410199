/*
 * Plain purchase record built from a Play Billing purchase, copying its order id, first product id
 * and purchase time.
 */
package com.tellavex.support.model;

import androidx.annotation.Keep;

@Keep
public class Purchase {
    public String orderId = "";
    public String skuId = "";
    public long purchaseTime;

    public static Purchase fromPurchase(com.android.billingclient.api.Purchase purchase) {
        Purchase result = new Purchase();
        result.orderId = purchase.getOrderId();
        // A billing purchase can list several products, but only the first id is kept.
        result.skuId = purchase.getProducts().get(0);
        result.purchaseTime = purchase.getPurchaseTime();

        return result;
    }
}
