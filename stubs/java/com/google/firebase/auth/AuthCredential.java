/*
 * Stand-in for Firebase Auth's AuthCredential: carries the Google id token, which in these
 * stand-ins is the account's e-mail.
 */
package com.google.firebase.auth;

public class AuthCredential {

    private final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }

    String getIdToken() {
        return idToken;
    }
}
