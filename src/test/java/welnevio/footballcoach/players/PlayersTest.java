/*
 * Exercises the players list and the player form together. PlayersActivity starts
 * PlayerFormActivity or PlayerDetailsActivity for a result, and the test builds that activity from
 * the captured intent and drives it. It then feeds the result code back through receiveResult so
 * the list reloads from the database. The first test covers expanding position cards, adding
 * players with a camera photo and a gallery photo, editing, and deleting from both the details
 * screen and a row menu. It checks the stored player, his events, and the eleven and function slot
 * strings. The second test binds one view holder to two players in turn to check that nothing from
 * the first player is left.
 */
package welnevio.footballcoach.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import welnevio.footballcoach.R;
import welnevio.footballcoach.TestData;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.DaoSession;
import welnevio.footballcoach.objects.Eleven;
import welnevio.footballcoach.objects.Event;
import welnevio.footballcoach.objects.Function;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.objects.Squad;
import welnevio.footballcoach.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    @Test
    public void addEditAndDeletePlayers() {
        TestData.signIn("coach@example.com");
        Squad squad = TestData.squad("Cadete A");
        Player keeper = TestData.player(squad, "Iker", "Casillas", 1);
        Match match = TestData.match(squad, "Rival", "01/03/2020", true, 1, 2, 0);
        DaoSession db = TestData.db();
        DatabaseUtils.insertEvent(db, new Event(match.getId(), 1, keeper.getId(), 1, 10));
        Eleven eleven = DatabaseUtils.getEleven(db, squad.getId());
        // The starters hold the keeper's id in the first slot followed by generateEmptyString(29);
        // after his deletion the value must equal generateEmptyString(30).
        eleven.setStarters(keeper.getId() + "," + Utils.generateEmptyString(29));
        DatabaseUtils.updateEleven(db, eleven);
        Function function = DatabaseUtils.getFunction(db, squad.getId());
        // The function string works the same way, with 17 further slots here and
        // generateEmptyString(18) expected after deletion.
        function.setPlayers(keeper.getId() + "," + Utils.generateEmptyString(17));
        DatabaseUtils.updateFunction(db, function);
        PlayersActivity players = Robolectric.buildActivity(PlayersActivity.class).setup().get();

        // Expand and collapse: the goalkeepers list, the empty defenders' message.
        RecyclerView rvGk = players.findViewById(R.id.rvGk);
        // Each card click toggles its list: first visible with the one goalkeeper, then GONE
        // again.
        players.findViewById(R.id.cardGk).performClick();
        assertEquals(View.VISIBLE, rvGk.getVisibility());
        assertEquals(1, rvGk.getAdapter().getItemCount());
        players.findViewById(R.id.cardGk).performClick();
        assertEquals(View.GONE, rvGk.getVisibility());
        players.findViewById(R.id.cardDef).performClick();
        // There are no defenders yet, so the defenders card shows its error text instead of a
        // list.
        assertEquals(View.VISIBLE, players.findViewById(R.id.tvErrorDef).getVisibility());

        // Add a defender with a camera photo, and a striker with a gallery photo.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The camera result carries the bitmap in the "data" extra, and having no data URI makes
        // addPlayer press the camera button.
        addPlayer(players, new Intent().putExtra("data", bitmap), "Sergio", "Ramos", R.id.btnDf);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG ignores the quality value; the bytes give the gallery path a decodable image.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registering the stream makes the content resolver return these PNG bytes when the form
        // opens this URI.
        shadowOf(players.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        addPlayer(players, new Intent().setData(uri), "Fernando", "Torres", R.id.btnSt);

        List<Player> stored = DatabaseUtils.getAllPlayersBySquadId(db, squad.getId());
        assertEquals(3, stored.size());
        // The indexes follow the order in which the three players were added, keeper first.
        Player ramos = stored.get(1);
        // Worked: btnDf stored position 2 and btnSt stored position 4, and the picker's month 4
        // was stored as May, giving 15/05/2001.
        assertEquals("Sergio Ramos 2 15/05/2001 Spain", describe(ramos));
        assertEquals("Fernando Torres 4 15/05/2001 Spain", describe(stored.get(2)));
        // Both photo paths must store a non-empty image.
        assertFalse(ramos.getImage().isEmpty() || stored.get(2).getImage().isEmpty());
        RecyclerView rvDef = players.findViewById(R.id.rvDef);

        // Edit the defender through its menu: new surname.
        players.findViewById(R.id.cardDef).performClick();
        // Item 0 of the row menu is edit, which starts the form for a result with the player's
        // data.
        chooseInMenu(rvDef, 0);
        Intent editIntent = shadowOf(players).getNextStartedActivityForResult().intent;
        PlayerFormActivity form = Robolectric.buildActivity(PlayerFormActivity.class, editIntent).setup().get();
        ((EditText) form.findViewById(R.id.etSurname)).setText("Ramos Garcia");
        // The other fields are already filled, so Next passes each step; idle lets each step
        // change run before the next click.
        form.findViewById(R.id.btnNext).performClick();
        idle();
        form.findViewById(R.id.btnNext).performClick();
        idle();
        form.findViewById(R.id.btnFinish).performClick();
        assertTrue(form.isFinishing());
        assertEquals("Sergio Ramos Garcia 2 15/05/2001 Spain", describe(DatabaseUtils.getPlayer(db, ramos.getId())));
        // Passing the form's result code back makes the list reload, so the row then shows the new
        // surname.
        shadowOf(players).receiveResult(editIntent, shadowOf(form).getResultCode(), null);
        View row = row(rvDef);
        assertEquals("Ramos Garcia", ((TextView) row.findViewById(R.id.tvSurname)).getText().toString());

        // A tap on the card opens the player's details; deleting him there takes him off the list.
        shadowOf(players).clearNextStartedActivities();
        row.performClick();
        Intent details = shadowOf(players).getNextStartedActivityForResult().intent;
        assertEquals(PlayerDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals((long) ramos.getId(), details.getLongExtra("player-id", 0));
        PlayerDetailsActivity detailsScreen = Robolectric.buildActivity(PlayerDetailsActivity.class, details).setup().get();
        detailsScreen.findViewById(R.id.btnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The details screen's result code tells the list to drop the deleted defender.
        shadowOf(players).receiveResult(details, shadowOf(detailsScreen).getResultCode(), null);
        assertEquals(0, rvDef.getAdapter().getItemCount());

        // Delete the goalkeeper: his events, eleven and function slots go with him.
        players.findViewById(R.id.cardGk).performClick();
        // Item 1 is delete, which asks for confirmation before anything is removed.
        chooseInMenu(rvGk, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(DatabaseUtils.getPlayer(db, keeper.getId()));
        assertTrue(DatabaseUtils.getAllEventsByPlayerId(db, keeper.getId()).isEmpty());
        // His slot is emptied while the slot counts stay at 30 and 18.
        assertEquals(Utils.generateEmptyString(30), DatabaseUtils.getEleven(db, squad.getId()).getStarters());
        assertEquals(Utils.generateEmptyString(18), DatabaseUtils.getFunction(db, squad.getId()).getPlayers());
        assertEquals(0, rvGk.getAdapter().getItemCount());
    }

    /** A row that showed a player's country, recycled for a player without one, shows no country or flag. */
    @Test
    public void recycledRowShowsNoCountryOfAnotherPlayer() {
        TestData.signIn("coach@example.com");
        Squad squad = TestData.squad("Cadete A");
        TestData.player(squad, "Iker", "Casillas", 1);
        // Valdes is the goalkeeper without a country, bound below at position 1.
        DatabaseUtils.insertPlayer(TestData.db(), new Player(squad.getId(), "", "Victor", "Valdes", 1, "", ""));
        RecyclerView rvGk = Robolectric.buildActivity(PlayersActivity.class).setup().get().findViewById(R.id.rvGk);
        RecyclerView.Adapter adapter = rvGk.getAdapter();
        // One holder, bound first to Casillas and then to Valdes, acts as a recycled row.
        RecyclerView.ViewHolder row = adapter.createViewHolder(rvGk, 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("Spain", ((TextView) row.itemView.findViewById(R.id.tvCountry)).getText().toString());
        adapter.bindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tvCountry)).getText().toString());
        // Both the country text and the flag must be reset on rebind, or Valdes would keep
        // Casillas's Spain.
        assertNull(((ImageView) row.itemView.findViewById(R.id.ivFlag)).getDrawable());
    }

    /** Runs the three-step form from the add button and hands its result back to the list. */
    @SuppressWarnings("unchecked")
    private void addPlayer(PlayersActivity players, Intent photo, String name, String surname, int positionButton) {
        players.findViewById(R.id.btnAddPlayer).performClick();
        Intent formIntent = shadowOf(players).getNextStartedActivityForResult().intent;
        PlayerFormActivity form = Robolectric.buildActivity(PlayerFormActivity.class, formIntent).setup().get();

        // A photo intent with a data URI selects the gallery button, otherwise the camera button;
        // the request started for a result is then answered with RESULT_OK and that intent.
        form.findViewById(photo.getData() == null ? R.id.btnCamera : R.id.btnGallery).performClick();
        Intent photoRequest = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(photoRequest, Activity.RESULT_OK, photo);

        EditText etName = form.findViewById(R.id.etName);
        form.findViewById(R.id.btnNext).performClick();
        // Next with an empty name must fail and set an error on the name field.
        assertNotNull(etName.getError());
        etName.setText(name);
        ((EditText) form.findViewById(R.id.etSurname)).setText(surname);
        form.findViewById(R.id.btnNext).performClick();
        idle();

        form.findViewById(R.id.btnNext).performClick();
        // Step two refuses to continue without a position and shows this toast.
        assertEquals(form.getString(R.string.select_position), ShadowToast.getTextOfLatestToast());
        form.findViewById(positionButton).performClick();
        form.findViewById(R.id.btnNext).performClick();
        idle();

        form.findViewById(R.id.etBirthday).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 4 is May and the stored birthday reads 15/05/2001.
        datePicker.updateDate(2001, 4, 15);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        form.findViewById(R.id.etNationality).performClick();
        // The country list is a dialog fragment; running pending transactions adds it so that its
        // view can be found.
        form.getFragmentManager().executePendingTransactions();
        ListView countries = form.getFragmentManager().findFragmentByTag("").getView().findViewById(R.id.lvCountries);
        int spain = ((ArrayAdapter<String>) countries.getAdapter()).getPosition("Spain");
        // The adapter position is also passed as the id, and the row view is not needed for the
        // click.
        countries.performItemClick(null, spain, spain);
        form.findViewById(R.id.btnFinish).performClick();
        assertTrue(form.isFinishing());
        // Hands the form's result to the list so it reloads with the new player.
        shadowOf(players).receiveResult(formIntent, shadowOf(form).getResultCode(), null);
    }

    private static String describe(Player player) {
        // The player's toString supplies the name part, such as "Sergio Ramos", which comes before
        // position, birthday and nationality.
        return player + " " + player.getPosition() + " " + player.getBirthday() + " " + player.getNationality();
    }

    /** Opens the first row's menu of the list and picks the item (0 edit, 1 delete). */
    private static void chooseInMenu(RecyclerView list, int item) {
        row(list).findViewById(R.id.btnMore).performClick();
        // The menu is shown as an alert dialog, so the item is picked by its index in that dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** The list's first row, laid out. */
    private static View row(RecyclerView list) {
        idle();
        // A RecyclerView creates its children only during layout; measuring at width 1080 and up
        // to 1920 high, then laying out, gives it a first child to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(0);
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted UI work finishes before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
