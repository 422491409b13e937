/*
 * Launch screen for signing in. A stored logged flag sends the user straight to SquadsActivity.
 * Otherwise the sign-in button starts the Google account picker. A successful result signs in to
 * Firebase Auth with the account's ID token, and only then signInUser finds or creates the local
 * User row by e-mail. signInUser stores the user id and logged flag, restores the user's saved
 * squad choice and opens the squads. Each failure along the way only shows a toast and leaves the
 * screen open.
 */
package welnevio.footballcoach.startUp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.GoogleAuthProvider;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.DaoSession;
import welnevio.footballcoach.objects.Preference;
import welnevio.footballcoach.objects.User;
import welnevio.footballcoach.squads.SquadsActivity;
import welnevio.footballcoach.utils.PreferencesUtils;

/**
 * The launcher. A user still signed in goes straight to the squads; anyone else signs in with a
 * Google account, which then signs in to Firebase and becomes the app's user (found by e-mail or
 * created).
 */
public class SignInActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code that onActivityResult matches to recognise the sign-in picker's result.
     */
    private static final int RC_SIGN_IN = 9001;

    private GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns before the layout and client are built, so googleApiClient stays null on this
        // path; the activity finishes at once.
        if (PreferencesUtils.isUserLogged(this)) {
            openSquads();
            return;
        }

        setContentView(R.layout.activity_sign_in);
        findViewById(R.id.btnSignIn).setOnClickListener(this);

        // The e-mail must be requested because signInUser looks the user up and stores it by
        // e-mail.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage connects and disconnects the client with this activity's lifecycle and
        // reports connection errors to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are left to the superclass call above.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                firebaseAuthWithGoogle(result.getSignInAccount());
            } else {
                Toast.makeText(this, R.string.sign_in_failed, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void firebaseAuthWithGoogle(final GoogleSignInAccount account) {
        // Only the ID token is used; the access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        // Registering with the activity drops the listener when the activity stops, so the
        // callback does not run on a finished screen.
        getManagerApplication().getAuth().signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            signInUser(account);
                        } else {
                            Toast.makeText(SignInActivity.this, R.string.sign_in_failed, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Makes the account's user row (inserted when its e-mail is new) the signed-in user, puts the
     * user's stored preferences back and opens the squads.
     */
    private void signInUser(GoogleSignInAccount account) {
        DaoSession daoSession = getManagerApplication().getDaoSession();

        // -1 means no USER row has this e-mail yet.
        long userId = DatabaseUtils.getUserId(daoSession, account.getEmail());
        if (userId == -1) {
            // The new row gets its id from the insert, and that id becomes the signed-in user.
            userId = DatabaseUtils.insertUser(daoSession, new User(null, account.getEmail(), account.getDisplayName()));
        }

        // The id is stored before the logged flag, so a logged state always has a user id behind
        // it.
        PreferencesUtils.addUserId(this, userId);
        PreferencesUtils.logUser(this, true);

        // The rows are written with the keys PreferencesUtils stores them under.
        for (Preference preference : DatabaseUtils.getPreferences(daoSession, userId)) {
            // Keys other than the two squad keys are ignored.
            switch (preference.getKey()) {
                case "squad-id":
                    // addSquadId updates the shared preference and also inserts a Preference row
                    // for this user.
                    PreferencesUtils.addSquadId(this, daoSession, userId, Long.parseLong(preference.getValue()));
                    break;
                case "squad-name":
                    PreferencesUtils.addSquadName(this, daoSession, userId, preference.getValue());
                    break;
            }
        }

        openSquads();
    }

    /**
     * finish() takes the sign-in screen off the back stack, so Back from the squads does not
     * return here.
     */
    private void openSquads() {
        startActivity(new Intent(this, SquadsActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSignIn:
                startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), RC_SIGN_IN);
                break;
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
