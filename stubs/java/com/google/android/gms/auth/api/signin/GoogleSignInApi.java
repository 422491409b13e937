/*
 * Stand-in for Google Play services' GoogleSignInApi: signing in hands on to Android's own account
 * chooser for Google accounts; the chosen account's name (its e-mail) becomes the signed-in account
 * until signOut.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    private static final int SUCCESS = 0;
    private static final int CANCELED = 16;

    private GoogleSignInAccount account;

    public Intent getSignInIntent(GoogleApiClient client) {
        return AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null || name.isEmpty()) {
            return new GoogleSignInResult(null, new Status(CANCELED));
        }
        account = new GoogleSignInAccount(name);
        return new GoogleSignInResult(account, new Status(SUCCESS));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        account = null;
        return new PendingResult<>(new Status(SUCCESS));
    }
}
