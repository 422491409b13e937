/*
 * Robolectric tests for the squads screen, the two-step squad form, the menu on each squad row,
 * the ads dialog and the log lines tagged "Tracker". Each test signs in through TestData, seeds
 * squads, players or matches, and builds the activities. It then drives them by clicking views and
 * feeding activity results back by hand. Finally it checks the rows shown, the rows stored and the
 * preferences. The helpers idle the main looper before reading the RecyclerView, so pending
 * adapter updates are laid out. chooseFromMenu picks menu entries by their title text, not by
 * their position.
 */
package welnevio.footballcoach.squads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import welnevio.footballcoach.R;
import welnevio.footballcoach.TestData;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.main.MainActivity;
import welnevio.footballcoach.objects.Event;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.objects.Squad;
import welnevio.footballcoach.utils.PreferencesUtils;
import welnevio.footballcoach.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 2 and 3: the squads list, the squad form and the squad menu; with the ads (job 23) and the
 * tracker hits (job 24).
 */
@RunWith(RobolectricTestRunner.class)
public class SquadsTest {

    /**
     * Runs the tasks queued on the main looper so that posted work, such as list layout and dialog
     * callbacks, is done before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads only the children attached to the RecyclerView, in screen order. It therefore lists
     * the rows that were laid out, not everything in the adapter.
     */
    private static List<String> shownNames(SquadsActivity activity) {
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerSquads);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    /** Opens the item menu of the squad on the given row and picks the entry with the given title. */
    private static void chooseFromMenu(SquadsActivity activity, int row, int title) {
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerSquads);
        list.getChildAt(row).findViewById(R.id.btnMore).performClick();
        // The more button shows a dialog whose list items are MenuItems. Each entry whose title
        // equals the requested string resource is clicked.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getTitle().equals(activity.getString(title))) {
                items.performItemClick(null, i, 0);
            }
        }
        idle();
    }

    private static boolean trackerLogged(String text) {
        // True when any log message under the tag "Tracker" contains the text. ShadowLog keeps
        // messages for the whole test, so earlier screens count too.
        return ShadowLog.getLogsForTag("Tracker").stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void listsSortsAndOpensTheUsersSquadsAndBackAsksBeforeClosing() {
        long userId = TestData.signIn("ana@mail.example");
        Squad zeta = TestData.squad("Zeta");
        // Zeta's category is emptied so the recycled-row check below has a squad with no category.
        zeta.setCategory("");
        DatabaseUtils.updateSquad(TestData.db(), zeta);
        TestData.squad("Alpha");
        // This squad belongs to the id userId + 1, another user, so the list must leave it out.
        DatabaseUtils.insertSquad(TestData.db(), new Squad(userId + 1, "", "Other coach's", "Cadet", "2019/2020", "", ""));

        ActivityController<SquadsActivity> controller = Robolectric.buildActivity(SquadsActivity.class).setup();
        SquadsActivity activity = controller.get();
        // The default order is by name ascending, and the other user's squad is absent.
        assertEquals(List.of("Alpha", "Zeta"), shownNames(activity));

        ((Spinner) activity.findViewById(R.id.spnOrder)).setSelection(1);
        // Spinner entry 1 reverses the order to Zeta, Alpha.
        assertEquals(List.of("Zeta", "Alpha"), shownNames(activity));

        RecyclerView list = activity.findViewById(R.id.recyclerSquads);
        // A row that showed Alpha's category, recycled for Zeta, which has none, shows none.
        RecyclerView.Adapter adapter = list.getAdapter();
        // The spare holder is built by hand. In the reversed order, position 1 is Alpha and
        // position 0 is Zeta, so the second bind has to clear Alpha's category.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 1);
        adapter.bindViewHolder(row, 0);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tvCategory)).getText().toString());
        // Row 0 is Zeta. Clicking its card stores Zeta's id and name in the preferences and starts
        // MainActivity.
        list.getChildAt(0).findViewById(R.id.cardSquad).performClick();
        assertEquals((long) zeta.getId(), PreferencesUtils.getSquadId(activity));
        assertEquals("Zeta", PreferencesUtils.getSquadName(activity));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back from the squad, the list keeps the order the spinner shows.
        controller.pause().stop().restart().start().resume();
        assertEquals(List.of("Zeta", "Alpha"), shownNames(activity));

        // Back shows a confirmation dialog. The negative button leaves the activity running, and
        // the positive button finishes it.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.confirm_close_app), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void createsASquadInTwoStepsWithItsBlankElevenAndFunction() {
        long userId = TestData.signIn("ana@mail.example");
        SquadsActivity squads = Robolectric.buildActivity(SquadsActivity.class).setup().get();
        squads.findViewById(R.id.fabCreate).performClick();
        Intent formIntent = shadowOf(squads).getNextStartedActivity();
        SquadFormActivity form = Robolectric.buildActivity(SquadFormActivity.class, formIntent).setup().get();

        // Next with an empty name sets an error on the name field and keeps the second step, with
        // its Finish button, hidden.
        form.findViewById(R.id.btnNext).performClick();
        assertEquals(form.getString(R.string.insert_valid_value), ((EditText) form.findViewById(R.id.etName)).getError());
        assertEquals(View.GONE, form.findViewById(R.id.btnFinish).getVisibility());

        ((EditText) form.findViewById(R.id.etName)).setText("Infantil B");
        form.findViewById(R.id.btnNext).performClick();
        // Commits the fragment switch to the second step, so its fields exist before findViewById.
        form.getFragmentManager().executePendingTransactions();
        ((EditText) form.findViewById(R.id.etCategory)).setText("Infantil");
        ((Spinner) form.findViewById(R.id.spnSeason)).setSelection(3);
        ((EditText) form.findViewById(R.id.etDivision)).setText("Second");
        ((EditText) form.findViewById(R.id.etStadium)).setText("North field");
        form.findViewById(R.id.btnFinish).performClick();

        assertTrue(form.isFinishing());
        // The result intent carries the new squad's id under "squad". The -1 default would match
        // no row.
        Squad squad = DatabaseUtils.getSquad(TestData.db(), shadowOf(form).getResultIntent().getLongExtra("squad", -1));
        // Season spinner index 3 is stored as "2020/2021", and the squad's user id is the
        // signed-in user's.
        assertEquals(List.of(userId, "Infantil B", "Infantil", "2020/2021", "Second", "North field"), List.of(squad.getUserId(),
                squad.getName(), squad.getCategory(), squad.getSeason(), squad.getDivision(), squad.getStadium()));
        // A new squad gets a blank eleven of 30 starter slots and a blank function of 18 slots.
        assertEquals(Utils.generateEmptyString(30), DatabaseUtils.getEleven(TestData.db(), squad.getId()).getStarters());
        assertEquals(Utils.generateEmptyString(18), DatabaseUtils.getFunction(TestData.db(), squad.getId()).getPlayers());
        assertTrue(trackerLogged("screen=SquadFormMainFragment {type=screenview}"));
        assertTrue(trackerLogged("category=Create, action=Squad"));

        // Handing the form's result to the squads screen makes it select the new squad, open
        // MainActivity and list the squad.
        shadowOf(squads).receiveResult(formIntent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertEquals((long) squad.getId(), PreferencesUtils.getSquadId(squads));
        assertEquals(MainActivity.class.getName(),
                shadowOf(squads).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of("Infantil B"), shownNames(squads));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheCameraPictureOfTheSquadInItsFormAgainWhenTheFormComesBack() {
        TestData.signIn("ana@mail.example");
        ActivityController<SquadFormActivity> controller = Robolectric.buildActivity(SquadFormActivity.class).setup();
        SquadFormActivity form = controller.get();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);

        form.findViewById(R.id.btnCamera).performClick();
        // The camera result carries a 40 by 30 red bitmap under the "data" extra.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", photo));
        // Pausing and resuming stands in for the form coming back to the front.
        controller.pause().resume();

        Bitmap shown = ((BitmapDrawable) ((ImageView) form.findViewById(R.id.ivSquad)).getDrawable()).getBitmap();
        // The shown bitmap is 30 by 30, square at the source's shorter side, and its centre pixel
        // (15, 15) is still red.
        assertEquals(List.of(30, 30, Color.RED), List.of(shown.getWidth(), shown.getHeight(), shown.getPixel(15, 15)));
    }

    @Test
    public void editsASquadFromItsMenu() {
        TestData.signIn("ana@mail.example");
        Squad squad = TestData.squad("Alpha");
        SquadsActivity squads = Robolectric.buildActivity(SquadsActivity.class).setup().get();

        // Alpha is the only squad, so it is on row 0.
        chooseFromMenu(squads, 0, R.string.edit);
        Intent formIntent = shadowOf(squads).getNextStartedActivity();
        SquadFormActivity form = Robolectric.buildActivity(SquadFormActivity.class, formIntent).setup().get();
        EditText name = form.findViewById(R.id.etName);
        assertEquals("Alpha", name.getText().toString());
        name.setText("Alpha B");
        form.findViewById(R.id.btnNext).performClick();
        form.getFragmentManager().executePendingTransactions();
        // The second step is prefilled with the squad's stored category and season.
        assertEquals("Cadet", ((EditText) form.findViewById(R.id.etCategory)).getText().toString());
        assertEquals("2019/2020", ((Spinner) form.findViewById(R.id.spnSeason)).getSelectedItem());
        ((EditText) form.findViewById(R.id.etDivision)).setText("Second");
        form.findViewById(R.id.btnFinish).performClick();

        Squad stored = DatabaseUtils.getSquad(TestData.db(), squad.getId());
        assertEquals("Alpha B", stored.getName());
        assertEquals("Second", stored.getDivision());
        // Only one squad row exists after saving, so the edit updated the row in place.
        assertEquals(1, TestData.db().getSquadDao().count());
        assertTrue(trackerLogged("category=Edit, action=Squad"));
    }

    @Test
    public void copiesASquadWithItsPlayers() {
        TestData.signIn("ana@mail.example");
        Squad squad = TestData.squad("Alpha");
        TestData.player(squad, "Luis", "Gil", 1);
        TestData.player(squad, "Pablo", "Ruiz", 4);
        SquadsActivity squads = Robolectric.buildActivity(SquadsActivity.class).setup().get();

        chooseFromMenu(squads, 0, R.string.menu_copy);

        // The copy is named "Copy of " followed by the source name and sorts after it.
        assertEquals(List.of("Alpha", "Copy of Alpha"), shownNames(squads));
        // Index 1 is the copy, second in the user's squads here as in the list.
        Squad copy = DatabaseUtils.getAllSquadsByUserId(squads, TestData.db()).get(1);
        List<Player> players = DatabaseUtils.getAllPlayersBySquadId(TestData.db(), copy.getId());
        assertEquals(2, players.size());
        assertEquals("Ruiz", players.get(1).getSurname());
        // Copied players keep their surname and position, and the copy gets its own eleven and
        // function.
        assertEquals(4, players.get(1).getPosition());
        assertNotNull(DatabaseUtils.getEleven(TestData.db(), copy.getId()));
        assertNotNull(DatabaseUtils.getFunction(TestData.db(), copy.getId()));
    }

    @Test
    public void deletesASquadWithItsMatchesEventsFunctionAndPlayers() {
        TestData.signIn("ana@mail.example");
        Squad alpha = TestData.squad("Alpha");
        Player player = TestData.player(alpha, "Luis", "Gil", 4);
        TestData.player(alpha, "Pablo", "Ruiz", 2);
        Match match = TestData.match(alpha, "Rival", "01/03/2020", true, 2, 1, 0);
        // An event hangs off Alpha's match, so the delete must reach events through matches.
        DatabaseUtils.insertEvent(TestData.db(), new Event(match.getId(), 1, player.getId(), 1, 10));
        // Beta keeps one player, so a player count of 1 afterwards shows that only Alpha's players
        // were removed.
        TestData.player(TestData.squad("Beta"), "Mario", "Sanz", 3);
        SquadsActivity squads = Robolectric.buildActivity(SquadsActivity.class).setup().get();

        chooseFromMenu(squads, 0, R.string.delete);
        // Deleting asks first, and the positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(List.of("Beta"), shownNames(squads));
        assertNull(DatabaseUtils.getSquad(TestData.db(), alpha.getId()));
        assertEquals(0, TestData.db().getMatchDao().count());
        assertEquals(0, TestData.db().getEventDao().count());
        assertNull(DatabaseUtils.getFunction(TestData.db(), alpha.getId()));
        assertEquals(1, TestData.db().getPlayerDao().count());
        assertTrue(trackerLogged("category=Delete, action=Squad"));
    }

    @Test
    public void removingAdsGoesThroughBillingWhichStaysUnpaidSoAdsStay() {
        TestData.signIn("ana@mail.example");
        TestData.squad("Alpha");
        SquadsActivity squads = Robolectric.buildActivity(SquadsActivity.class).setup().get();
        assertEquals(View.VISIBLE, squads.findViewById(R.id.adView).getVisibility());
        // Four calls raise the ads counter so that MainActivity shows the "Remove ads" dialog when
        // it is created.
        for (int i = 0; i < 4; i++) {
            PreferencesUtils.addAdsCount(squads);
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog adsDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove ads", shadowOf(adsDialog).getTitle().toString());
        // Both the dialog's positive button and the drawer's ads entry lead to the billing path.
        adsDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_ads, 0);

        // The two attempts give two toasts in all. The latest starts with the unavailable message,
        // and the ads stay on.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This option is not available right now"));
        assertTrue(main.getManagerApplication().shouldShowAds());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
    }
}
