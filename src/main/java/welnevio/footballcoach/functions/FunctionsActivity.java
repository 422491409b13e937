package welnevio.footballcoach.functions;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Function;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.utils.PreferencesUtils;
import welnevio.footballcoach.utils.Utils;
import welnevio.footballcoach.walkthrough.WalkthroughActivity;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Assigns up to three players of the current squad to each set-piece role. All 18 choices are
 * stored in one string on the squad's Function record.
 */
public class FunctionsActivity extends BaseActivity implements View.OnClickListener {

    //region ----- Fields -----
    private ArrayList<Player> players;
    private ArrayList<Player> selected;
    private Function function;

    private Spinner spnCaptain1, spnCaptain2, spnCaptain3;
    private Spinner spnLeftCorner1, spnLeftCorner2, spnLeftCorner3, spnRightCorner1, spnRightCorner2, spnRightCorner3;
    private Spinner spnFreeKick1, spnFreeKick2, spnFreeKick3, spnSideFreeKick1, spnSideFreeKick2, spnSideFreeKick3, spnPenalty1, spnPenalty2, spnPenalty3;
    //endregion

    //region ----- Initializers -----
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_functions);

        // Initialize layout
        spnCaptain1 = findViewById(R.id.spnCaptain1); spnCaptain2 = findViewById(R.id.spnCaptain2); spnCaptain3 = findViewById(R.id.spnCaptain3);
        spnLeftCorner1 = findViewById(R.id.spnLeftCorner1); spnLeftCorner2 = findViewById(R.id.spnLeftCorner2); spnLeftCorner3 = findViewById(R.id.spnLeftCorner3);
        spnRightCorner1 = findViewById(R.id.spnRightCorner1); spnRightCorner2 = findViewById(R.id.spnRightCorner2); spnRightCorner3 = findViewById(R.id.spnRightCorner3);
        spnFreeKick1 = findViewById(R.id.spnFreeKick1); spnFreeKick2 = findViewById(R.id.spnFreeKick2); spnFreeKick3 = findViewById(R.id.spnFreeKick3);
        spnSideFreeKick1 = findViewById(R.id.spnSideFreeKick1); spnSideFreeKick2 = findViewById(R.id.spnSideFreeKick2); spnSideFreeKick3 = findViewById(R.id.spnSideFreeKick3);
        spnPenalty1 = findViewById(R.id.spnPenalty1); spnPenalty2 = findViewById(R.id.spnPenalty2); spnPenalty3 = findViewById(R.id.spnPenalty3);
        findViewById(R.id.btnGoBack).setOnClickListener(this);

        loadData();
        loadAdapters();
        // Order matters: loadData fills players, loadAdapters attaches that list, and only then
        // can loadSelected call setSelection against it.
        loadSelected();

        // Walkthrough
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("walkthrough-functions", true)) {
            Intent intent = new Intent(this, WalkthroughActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("walkthrough", "walkthrough-functions");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Saving runs before super.onBackPressed finishes the activity. Both the hardware Back key
        // and btnGoBack store the choices on the way out.
        saveChanges();
        super.onBackPressed();
    }
    //endregion

    //region ----- Methods -----
    public void loadData() {
        //region ----- Comment -----
        /*
        Load data from the Database.

        Firstly, we need to get all the players, filtered by the user current Squad.
        And after that we add one player in position 0 of the arrayList with the purpose of reset the spinner if we need it.
         */
        //endregion
        players = DatabaseUtils.getAllPlayersBySquadId(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(this));
        // The placeholder at index 0 with id -1 stands for "no player". Spinners start on the
        // first item, so an unset slot shows it. It is saved as id -1 and skipped again when
        // loading.
        players.add(0, new Player(-1L));
    }

    public void loadAdapters() {
        //region ----- Comment -----
        /*
        Attach the corresponding adapter to the spinner.

        For every spinner (Captain, Corners, FreeKicks, SideFreeKicks, Penalties) there is an ArrayAdapter linked using the
        arrayList of the players in the current squad.
         */
        //endregion
        ArrayAdapter<Player> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, players);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnCaptain1.setAdapter(adapter); spnCaptain2.setAdapter(adapter); spnCaptain3.setAdapter(adapter);
        spnLeftCorner1.setAdapter(adapter); spnLeftCorner2.setAdapter(adapter); spnLeftCorner3.setAdapter(adapter);
        spnRightCorner1.setAdapter(adapter); spnRightCorner2.setAdapter(adapter); spnRightCorner3.setAdapter(adapter);
        spnFreeKick1.setAdapter(adapter); spnFreeKick2.setAdapter(adapter); spnFreeKick3.setAdapter(adapter);
        spnSideFreeKick1.setAdapter(adapter); spnSideFreeKick2.setAdapter(adapter); spnSideFreeKick3.setAdapter(adapter);
        spnPenalty1.setAdapter(adapter); spnPenalty2.setAdapter(adapter); spnPenalty3.setAdapter(adapter);
    }

    public void loadSelected() {
        //region ----- Comment -----
        /*
        Populate all spinners of the current squad.

        Firstly, we get the function object which contains the players selected in String type.
        Secondly, we convert this String to one arrayList of players.
        And after that we loop through the result and selected the proper player in every spinner depending on the position.
         */
        //endregion
        function = DatabaseUtils.getFunction(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(this));
        selected = Utils.getPlayersFromString(function.getPlayers(), this, getManagerApplication().getDaoSession());

        // Update Spinners
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getId() != -1) {
                switch (i) {
                    case 0: selectSpinner(spnCaptain1, selected.get(i)); break;
                    case 1: selectSpinner(spnCaptain2, selected.get(i)); break;
                    case 2: selectSpinner(spnCaptain3, selected.get(i)); break;
                    case 3: selectSpinner(spnLeftCorner1, selected.get(i)); break;
                    case 4: selectSpinner(spnLeftCorner2, selected.get(i)); break;
                    case 5: selectSpinner(spnLeftCorner3, selected.get(i)); break;
                    case 6: selectSpinner(spnRightCorner1, selected.get(i)); break;
                    case 7: selectSpinner(spnRightCorner2, selected.get(i)); break;
                    case 8: selectSpinner(spnRightCorner3, selected.get(i)); break;
                    case 9: selectSpinner(spnFreeKick1, selected.get(i)); break;
                    case 10: selectSpinner(spnFreeKick2, selected.get(i)); break;
                    case 11: selectSpinner(spnFreeKick3, selected.get(i)); break;
                    case 12: selectSpinner(spnSideFreeKick1, selected.get(i)); break;
                    case 13: selectSpinner(spnSideFreeKick2, selected.get(i)); break;
                    case 14: selectSpinner(spnSideFreeKick3, selected.get(i)); break;
                    case 15: selectSpinner(spnPenalty1, selected.get(i)); break;
                    case 16: selectSpinner(spnPenalty2, selected.get(i)); break;
                    case 17: selectSpinner(spnPenalty3, selected.get(i)); break;
                }
            }
        }
    }

    public void selectSpinner(Spinner spinner, Player player) {
        //region ----- Comment -----
        /*
        Helper method to manage the Spinner adapters properly.

        We loop through players in the arrayList to find the right player to show at startup depending on the user selections.
         */
        //endregion
        for (int i = 0; i < players.size(); i++) {
            // Matching is by id value, not by reference, so a player rebuilt from the stored
            // string still finds its entry. If no id matches, the spinner keeps its current
            // selection, which is the placeholder at startup.
            if (Objects.equals(players.get(i).getId(), player.getId())) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Collects the 18 spinner choices in the slot order loadSelected reads back. It writes them as
     * one string on function and shows a confirmation.
     */
    public void saveChanges() {
        //region ----- Comment -----
        /*
        Save the changes in the Database.

        Firstly, we load the arrayList with the players from the spinners.
        Secondly, we need to convert the arrayList to a string format using a util method.
        And after that we save the changes to the Database so they can be displayed whenever the user return to this layout.
         */
        //endregion
        selected = new ArrayList<>();

        // We store the players in a list
        selected.add((Player)spnCaptain1.getSelectedItem());
        selected.add((Player)spnCaptain2.getSelectedItem());
        selected.add((Player)spnCaptain3.getSelectedItem());
        selected.add((Player)spnLeftCorner1.getSelectedItem());
        selected.add((Player)spnLeftCorner2.getSelectedItem());
        selected.add((Player)spnLeftCorner3.getSelectedItem());
        selected.add((Player)spnRightCorner1.getSelectedItem());
        selected.add((Player)spnRightCorner2.getSelectedItem());
        selected.add((Player)spnRightCorner3.getSelectedItem());
        selected.add((Player)spnFreeKick1.getSelectedItem());
        selected.add((Player)spnFreeKick2.getSelectedItem());
        selected.add((Player)spnFreeKick3.getSelectedItem());
        selected.add((Player)spnSideFreeKick1.getSelectedItem());
        selected.add((Player)spnSideFreeKick2.getSelectedItem());
        selected.add((Player)spnSideFreeKick3.getSelectedItem());
        selected.add((Player)spnPenalty1.getSelectedItem());
        selected.add((Player)spnPenalty2.getSelectedItem());
        selected.add((Player)spnPenalty3.getSelectedItem());

        // Save it to the database
        function.setPlayers(Utils.generatePlayersString(selected));
        // Only the players string of the record loaded in loadSelected changes before the update.
        DatabaseUtils.updateFunction(getManagerApplication().getDaoSession(), function);

        // The confirmation shows on every exit, even when nothing was changed.
        Toast.makeText(this, R.string.saved_info, Toast.LENGTH_SHORT).show();
    }
    //endregion

    //region ----- Click methods -----
    @Override
    public void onClick(View view) {
        //region ----- Comment -----
        /*
        Listener for the button 'GoBack' in this layout.
        Call the method onBackPressed so the changes are saved before leaving this screen.
        This is a button in the layout but also the application could be closed using the device button Back.
         */
        //endregion
        switch (view.getId()) {
            case R.id.btnGoBack:
                // The button goes through onBackPressed rather than finish, so it saves too.
                onBackPressed();
                break;
        }
    }
    //endregion
}
