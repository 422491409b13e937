/*
 * Stand-in for Firebase Auth: signing in with a Google credential makes that account the current
 * user at once, until signOut. The credential's id token is the account's e-mail (see the
 * GoogleSignInAccount stand-in); the uid is a name-based UUID of the e-mail, so an account always
 * gets the same uid, and the display name is the part of the e-mail before the '@'.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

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
        String uid = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
        int at = email.indexOf('@');
        currentUser = new FirebaseUser(uid, email, at < 0 ? email : email.substring(0, at));
        return new Task<>(new AuthResult(currentUser), null);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
