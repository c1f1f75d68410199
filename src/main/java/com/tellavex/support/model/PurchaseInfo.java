/*
 * Mutable holder pairing a Purchase with the PurchaseUser it belongs to, both null until set.
 */
package com.tellavex.support.model;

public class PurchaseInfo {
    private Purchase purchase;
    private PurchaseUser purchaseUser;

    public Purchase getPurchase() {
        return purchase;
    }

    public PurchaseUser getPurchaseUser() {
        return purchaseUser;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    public void setPurchaseUser(PurchaseUser purchaseUser) {
        this.purchaseUser = purchaseUser;
    }
}
