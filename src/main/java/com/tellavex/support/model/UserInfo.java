/*
 * Signed-in user details for display, built either from a Google sign-in account or from a
 * PurchaseUser. Fields are set once in the constructor and only read afterwards.
 */
package com.tellavex.support.model;

import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class UserInfo {
    private String userName;
    private String userEmail;
    private Uri photoUri;

    public UserInfo(String userName, String userEmail, Uri photoUri) {
        this.userName = userName;
        this.userEmail = userEmail;
        this.photoUri = photoUri;
    }

    /**
     * Copies the account's display name, email and photo URL as they are, with no null handling.
     */
    public static UserInfo fromGoogleUser(GoogleSignInAccount user) {
        return new UserInfo(user.getDisplayName(), user.getEmail(), user.getPhotoUrl());
    }

    /**
     * Only the email is carried over; the name becomes empty and the photo null.
     */
    public static UserInfo fromOnlineSession(PurchaseUser user) {
        return new UserInfo("", user.email, null);
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserName() {
        return userName;
    }
}
