/*
 * Stand-in for Firebase Auth: signing in with a Google credential makes that account the current
 * user at once, until signOut; like the real one, it is kept in the app's own preferences so it
 * stays signed in when the app starts again. The credential's id token is the account's e-mail (see the
 * GoogleSignInAccount stand-in); the uid is a name-based UUID of the e-mail, so an account always
 * gets the same uid, and the display name is the part of the e-mail before the '@'.
 */
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {

    private static final String EMAIL = "email";

    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String email = credential.getIdToken();
        if (email == null) {
            return new Task<>(null, new IllegalArgumentException("The credential has no id token"));
        }
        store().edit().putString(EMAIL, email).apply();
        return new Task<>(new AuthResult(getCurrentUser()), null);
    }

    public FirebaseUser getCurrentUser() {
        String email = store().getString(EMAIL, null);
        if (email == null) {
            return null;
        }
        String uid = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
        int at = email.indexOf('@');
        return new FirebaseUser(uid, email, at < 0 ? email : email.substring(0, at));
    }

    public void signOut() {
        store().edit().remove(EMAIL).apply();
    }

    private static SharedPreferences store() {
        return FirebaseApp.getInstance().getApplicationContext().getSharedPreferences("firebase-auth", Context.MODE_PRIVATE);
    }
}
