/*
 * Robolectric tests for exporting the local database to per-user storage and importing it back,
 * with storage pointed at a JUnit temporary folder through a system property. Each test signs in,
 * opens the transfer screen through the squads screen's button, clicks export or import, and
 * checks the toast, the stored file and the database. The first test also checks that the squads
 * list shows the restored data after a resume. The second checks that the database still accepts
 * writes after a failed import.
 */
package welnevio.footballcoach.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import welnevio.footballcoach.R;
import welnevio.footballcoach.TestData;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Squad;
import welnevio.footballcoach.squads.SquadsActivity;

import java.io.File;

/**
 * Job 19: the database exported to the user's cloud storage (a temporary folder here) and
 * imported back.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportExportActivityTest {

    /**
     * A fresh empty folder is created for each test and removed afterwards, so no earlier export
     * can be imported.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void signInWithStorage() {
        // Set before the screens run, so the storage code under test writes inside the temporary
        // folder.
        System.setProperty("firebase.storage.dir", storage.getRoot().getPath());
        TestData.signIn("ana@mail.example");
        // Also signs in through FirebaseAuth; the export path is built from this user's uid.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("ana@mail.example", null));
    }

    @After
    public void signOut() {
        // Cleared after each test together with the sign-out, so later tests start without this
        // folder or user.
        System.clearProperty("firebase.storage.dir");
        FirebaseAuth.getInstance().signOut();
    }

    /** Opens the transfer screen from the squads screen's transfer button. */
    private static ImportExportActivity openTransfer(SquadsActivity squads) {
        squads.findViewById(R.id.btnTransfer).performClick();
        // The intent the transfer button started is used to build the transfer screen.
        Intent intent = shadowOf(squads).getNextStartedActivity();
        return Robolectric.buildActivity(ImportExportActivity.class, intent).setup().get();
    }

    private static String firstShownName(SquadsActivity squads) {
        // Runs posted main-thread work before the list is read; exactly one row is expected.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = squads.findViewById(R.id.recyclerSquads);
        assertEquals(1, list.getChildCount());
        return ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void importBringsBackTheExportedData() {
        Squad squad = TestData.squad("Alpha");
        TestData.player(squad, "Luis", "Gil", 1);
        ActivityController<SquadsActivity> squads = Robolectric.buildActivity(SquadsActivity.class).setup();
        ImportExportActivity transfer = openTransfer(squads.get());

        transfer.findViewById(R.id.btnExport).performClick();
        assertEquals(transfer.getString(R.string.transfer_export_done), ShadowToast.getTextOfLatestToast());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The export lands at users/<uid>/football-coach.db inside the folder.
        assertTrue(new File(storage.getRoot(), "users/" + uid + "/football-coach.db").isFile());

        // After the export the data is changed three ways: the squad is renamed, all players are
        // deleted and a second squad is added.
        squad.setName("Renamed");
        DatabaseUtils.updateSquad(TestData.db(), squad);
        TestData.db().getPlayerDao().deleteAll();
        TestData.squad("Beta");

        transfer.findViewById(R.id.btnImport).performClick();
        assertEquals(transfer.getString(R.string.transfer_import_done), ShadowToast.getTextOfLatestToast());
        // Import undoes all three changes: one squad again, with its original name and Luis back.
        assertEquals(1, TestData.db().getSquadDao().count());
        assertEquals("Alpha", DatabaseUtils.getSquad(TestData.db(), squad.getId()).getName());
        assertEquals("Luis", DatabaseUtils.getAllPlayersBySquadId(TestData.db(), squad.getId()).get(0).getName());

        // Pausing and resuming lets the squads screen show the imported data.
        squads.pause().resume();
        assertEquals("Alpha", firstShownName(squads.get()));
    }

    @Test
    public void importWithNothingExportedKeepsTheDataUsable() {
        TestData.squad("Alpha");
        SquadsActivity squads = Robolectric.buildActivity(SquadsActivity.class).setup().get();
        ImportExportActivity transfer = openTransfer(squads);

        // Nothing was exported for this user, so the import fails.
        transfer.findViewById(R.id.btnImport).performClick();

        assertEquals(transfer.getString(R.string.transfer_import_failed), ShadowToast.getTextOfLatestToast());
        // Adding a squad after the failure still works, giving two squads.
        TestData.squad("Beta");
        assertEquals(2, TestData.db().getSquadDao().count());
    }
}
