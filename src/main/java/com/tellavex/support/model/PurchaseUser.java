/*
 * Mutable user profile tied to purchases, with identity, contact, language, VIP end and last-open
 * fields. String fields start empty and numeric ones zero, except the token, which starts null.
 * Each setter returns the same instance, so several fields can be set in one chained expression.
 * Most fields are public and can also be read or written directly, bypassing the accessors.
 */
package com.tellavex.support.model;

public class PurchaseUser {
    public long userId = 0;
    public String mobileId = "";
    public String email = "";
    public String appId = "";
    public String lang = "";
    public long endVIP = 0;
    public String purchaseInfo = "";

    /**
     * Unlike the other fields this one is private, so it is reachable only through getFCMToken and
     * setFCMToken.
     */
    private String uFCMToken;

    public long lastOpenDate = 0;

    public String getAppId() {
        return appId;
    }

    public String getEmail() {
        return email;
    }

    public long getEndVIP() {
        return endVIP;
    }

    public String getFCMToken() {
        return uFCMToken;
    }

    public String getLang() {
        return lang;
    }

    public long getLastOpenDate() {
        return lastOpenDate;
    }

    public String getMobileId() {
        return mobileId;
    }

    public String getPurchaseInfo() {
        return purchaseInfo;
    }

    public long getUserId() {
        return userId;
    }

    public PurchaseUser setAppId(String appId) {
        this.appId = appId;

        return this;
    }

    public PurchaseUser setEmail(String email) {
        this.email = email;

        return this;
    }

    public PurchaseUser setEndVIP(long endVIP) {
        this.endVIP = endVIP;

        return this;
    }

    public PurchaseUser setFCMToken(String FCMToken) {
        this.uFCMToken = FCMToken;

        return this;
    }

    public PurchaseUser setLang(String lang) {
        this.lang = lang;

        return this;
    }

    public PurchaseUser setLastOpenDate(long lastOpenDate) {
        this.lastOpenDate = lastOpenDate;

        return this;
    }

    public PurchaseUser setMobileId(String mobileId) {
        this.mobileId = mobileId;

        return this;
    }

    public PurchaseUser setPurchaseInfo(String purchaseInfo) {
        this.purchaseInfo = purchaseInfo;

        return this;
    }

    public PurchaseUser setUserId(long userId) {
        this.userId = userId;

        return this;
    }
}
