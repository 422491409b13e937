/*
 * Stand-in for Google Play services' GoogleSignInAccount: an account of the device chosen in
 * Android's account chooser. Its name is the e-mail; the display name is the part before the '@'.
 * The id token is the e-mail itself, which is what the FirebaseAuth stand-in reads from a Google
 * credential.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        int at = email.indexOf('@');
        return at < 0 ? email : email.substring(0, at);
    }

    public String getIdToken() {
        return email;
    }
}
