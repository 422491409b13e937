/*
 * Robolectric tests of sign-in through the platform account chooser and Firebase, and of logging
 * out. chooseAccount clicks sign-in, checks that the chooser was started and feeds a chosen result
 * back into SignInActivity. The tests then check the user row, the preferences, Firebase's current
 * user and the next activity started. Firebase is signed out before every test so that no
 * signed-in state carries over between tests.
 */
package welnevio.footballcoach.startUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import welnevio.footballcoach.R;
import welnevio.footballcoach.TestData;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.main.MainActivity;
import welnevio.footballcoach.objects.Squad;
import welnevio.footballcoach.squads.SquadsActivity;
import welnevio.footballcoach.utils.PreferencesUtils;

/**
 * Job 1: signing in through the account chooser and Firebase, and logging out again.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Before
    public void signOutOfFirebase() {
        // FirebaseAuth's instance is shared across the process, so without this a user signed in
        // by an earlier test would still be current.
        FirebaseAuth.getInstance().signOut();
    }

    /** Taps the sign-in button and answers the account chooser with the given result. */
    private SignInActivity chooseAccount(int resultCode, Intent result) {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        activity.findViewById(R.id.btnSignIn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The button must start the platform's account chooser activity.
        assertEquals("android.accounts.ChooseTypeAndAccountActivity", chooser.getComponent().getClassName());
        // Delivers the chooser's result to the activity as if the chooser had returned. Idling
        // then runs any work the result handler posted.
        shadowOf(activity).receiveResult(chooser, resultCode, result);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent account(String email) {
        // KEY_ACCOUNT_NAME is the extra the account chooser returns with the picked account's
        // name.
        return new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email);
    }

    @Test
    public void newAccountGetsItsUserRowAndOpensTheSquads() {
        SignInActivity activity = chooseAccount(Activity.RESULT_OK, account("ana@mail.example"));

        long userId = DatabaseUtils.getUserId(TestData.db(), "ana@mail.example");
        // getUserId returns -1 when no row has the email, so this proves a row was created.
        assertTrue(userId != -1);
        // A new user's name is the part of the account name before the at sign.
        assertEquals("ana", DatabaseUtils.getUser(TestData.db(), userId).getName());
        assertEquals(userId, PreferencesUtils.getUserId(activity));
        assertTrue(PreferencesUtils.isUserLogged(activity));
        assertEquals("ana@mail.example", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals(SquadsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void knownAccountFindsItsRowAndItsSquadAgain() {
        long userId = TestData.signIn("ana@mail.example");
        Squad squad = TestData.squad("Juvenil A");
        // Clearing the app's preferences forgets the user and squad ids, so sign-in must recover
        // both from the database.
        TestData.app().getSharedPreferences().edit().clear().commit();

        SignInActivity activity = chooseAccount(Activity.RESULT_OK, account("ana@mail.example"));

        // Signing in again with a known account adds no second user row.
        assertEquals(1, TestData.db().getUserDao().count());
        assertEquals(userId, PreferencesUtils.getUserId(activity));
        assertEquals((long) squad.getId(), PreferencesUtils.getSquadId(activity));
        assertEquals(SquadsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledChooserLeavesTheUserOnSignIn() {
        // A cancelled chooser returns no data, so the result is passed as null.
        SignInActivity activity = chooseAccount(Activity.RESULT_CANCELED, null);

        assertEquals(activity.getString(R.string.sign_in_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // After cancelling, no user row and no Firebase user exist, and no activity was started.
        assertEquals(0, TestData.db().getUserDao().count());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void signedInUserGoesStraightToTheSquads() {
        TestData.signIn("ana@mail.example");

        // Already signed in, setup alone forwards to the squads and finishes, with no click.
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();

        assertEquals(SquadsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logOutFromTheSquadsAndFromTheDrawerReturnsToSignIn() {
        TestData.signIn("ana@mail.example");
        TestData.squad("Juvenil A");

        SquadsActivity squads = Robolectric.buildActivity(SquadsActivity.class).setup().get();
        // The squads screen's log-out button clears the logged-in flag, finishes the screen and
        // starts sign-in.
        squads.findViewById(R.id.btnLogOut).performClick();
        assertFalse(PreferencesUtils.isUserLogged(squads));
        assertTrue(squads.isFinishing());
        assertEquals(SignInActivity.class.getName(),
                shadowOf(squads).getNextStartedActivity().getComponent().getClassName());

        // Marks the user as logged in again so the drawer's log-out has a logged-in state to
        // clear.
        PreferencesUtils.logUser(squads, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertFalse(PreferencesUtils.isUserLogged(main));
        assertTrue(main.isFinishing());
        assertEquals(SignInActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
