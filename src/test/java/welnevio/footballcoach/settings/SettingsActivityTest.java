/*
 * Drives the settings screen through Robolectric and checks what each entry writes. The test seeds
 * a signed-in user with a squad whose eleven and function hold players, and sets every walkthrough
 * flag to false. It then clicks preference rows by key and reads the database, the latest toast
 * and the shared preferences. rename finds the preference list inside the fragment in
 * R.id.container and stores it in the list field, which click then scans. So rename has to run
 * first on each new activity before click is used.
 */
package welnevio.footballcoach.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import welnevio.footballcoach.R;
import welnevio.footballcoach.TestData;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Eleven;
import welnevio.footballcoach.objects.Function;
import welnevio.footballcoach.objects.Squad;
import welnevio.footballcoach.utils.Utils;

/**
 * Job 18: the settings screen's entries, each clicked in its list.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Keys of the walkthrough flags. Each one is set false before the screen opens, so the later
     * loop proves that "show-walkthrough" turned every one of them to true.
     */
    private static final String[] WALKTHROUGHS = {"walkthrough-squads", "walkthrough-home", "walkthrough-players",
            "walkthrough-player-details", "walkthrough-eleven", "walkthrough-training", "walkthrough-functions",
            "walkthrough-calendar", "walkthrough-match-details", "walkthrough-results", "walkthrough-team-stats",
            "walkthrough-individual-stats", "walkthrough-board"};

    /**
     * Preference list of the activity under test. It is set by rename and read by click, so after
     * the screen is reopened it points at the new activity's list.
     */
    private ListView list;

    @Test
    public void settingsSaveNameAndReset() {
        long userId = TestData.signIn("coach@mail.example");
        Squad squad = TestData.squad("Juvenil A");
        Eleven eleven = DatabaseUtils.getEleven(TestData.db(), squad.getId());
        // Short, non-blank values, so the reset can be seen replacing them with full blank strings
        // of 30 starter and 15 substitute slots.
        eleven.setStarters("5,-1,7");
        eleven.setSubstitutes("9");
        DatabaseUtils.updateEleven(TestData.db(), eleven);
        Function function = DatabaseUtils.getFunction(TestData.db(), squad.getId());
        function.setPlayers("5,7,9");
        DatabaseUtils.updateFunction(TestData.db(), function);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TestData.app());
        for (String key : WALKTHROUGHS) {
            // commit writes synchronously, so every flag is stored as false before the activity is
            // built.
            preferences.edit().putBoolean(key, false).commit();
        }

        // setup() takes the activity through create, start and resume, so the preference fragment
        // exists once the looper is idled.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();

        // The name is typed into the entry's dialog and saved to the user's row.
        rename(activity, "Pep");
        assertEquals("Pep", DatabaseUtils.getUser(TestData.db(), userId).getName());

        // From Android O on, the reminder switch is shown but locked.
        assertFalse(click("reminder").isEnabled());

        // click returns the Preference it clicked; here only its side effects on the database and
        // the toast are checked.
        click("reset-eleven");
        eleven = DatabaseUtils.getEleven(TestData.db(), squad.getId());
        // The reset fills the eleven with 30 blank starter slots and 15 blank substitute slots,
        // the same sizes the eleven screen lays out as pitch and bench.
        assertEquals(Utils.generateEmptyString(30), eleven.getStarters());
        assertEquals(Utils.generateEmptyString(15), eleven.getSubstitutes());
        assertEquals(activity.getString(R.string.starting_eleven_restored), ShadowToast.getTextOfLatestToast());

        click("reset-functions");
        // Functions are reset to 18 blank slots, the same count a newly created squad gets.
        assertEquals(Utils.generateEmptyString(18), DatabaseUtils.getFunction(TestData.db(), squad.getId()).getPlayers());

        click("show-walkthrough");
        for (String key : WALKTHROUGHS) {
            assertTrue(key, preferences.getBoolean(key, false));
        }

        // Leave the screen and open it again: the name can be changed once more.
        controller.pause().stop().destroy();
        // The rebuilt activity has its own fragment and list, so rename must fetch the list again
        // before clicking.
        rename(Robolectric.buildActivity(SettingsActivity.class).setup().get(), "Luis");
        assertEquals("Luis", DatabaseUtils.getUser(TestData.db(), userId).getName());
    }

    private void rename(SettingsActivity activity, String name) {
        // Lets the queued fragment work finish so the fragment's view exists before its list is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The platform fragment manager hosts the preference fragment, and android.R.id.list is
        // the list view it shows its preferences in.
        list = activity.getFragmentManager().findFragmentById(R.id.container).getView().findViewById(android.R.id.list);
        EditTextPreference username = (EditTextPreference) click("username");
        // Clicking an EditTextPreference opens its edit dialog, which is the most recent alert
        // dialog at this point.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        username.getEditText().setText(name);
        // The positive button makes the preference take the text set in its edit field and save
        // it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Flushes any work the save posted to the main looper before the caller reads the user's
        // row.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Preference click(String key) {
        // The adapter items are the Preference objects themselves, so each row is matched by its
        // key. The position is passed as both position and id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Preference preference = (Preference) list.getAdapter().getItem(i);
            if (key.equals(preference.getKey())) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return preference;
            }
        }
        // If no row has the key, the test fails with the key as its message.
        throw new AssertionError(key);
    }
}
