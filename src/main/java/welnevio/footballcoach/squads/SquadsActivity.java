/*
 * Shows the signed-in user's squads in a RecyclerView, sorted by the order chosen in a spinner,
 * and reloads that list from the database on every resume. Tapping a card saves that squad's id
 * and name in preferences and opens MainActivity. The "more" button saves the chosen squad in the
 * squad field and opens a context menu, whose edit, copy and delete actions all read that field.
 * The screen also handles logout, which clears the local login flag and sign-in state; a
 * confirmation before Back leaves the app; and interstitial ads.
 */
package welnevio.footballcoach.squads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;
import welnevio.footballcoach.adapters.SquadsAdapter;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.main.MainActivity;
import welnevio.footballcoach.notifications.NotificationMatchService;
import welnevio.footballcoach.objects.Eleven;
import welnevio.footballcoach.objects.Event;
import welnevio.footballcoach.objects.Function;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.objects.Squad;
import welnevio.footballcoach.startUp.SignInActivity;
import welnevio.footballcoach.transfer.ImportExportActivity;
import welnevio.footballcoach.utils.PreferencesUtils;
import welnevio.footballcoach.utils.SquadsComparator;
import welnevio.footballcoach.utils.Utils;
import welnevio.footballcoach.walkthrough.WalkthroughActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Activity Class Squads. See the list of the user's squads.
 *
 */
public class SquadsActivity extends BaseActivity
        implements DialogInterface.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener,
        View.OnClickListener,
        SquadsAdapter.OnClick {

    /**
     * Close-app confirmation, built once by buildDialog and shown by onBackPressed; this activity
     * listens to both of its buttons.
     */
    private AlertDialog dialog;
    private RecyclerView rvSquads;
    private SquadsAdapter adapter;
    private Spinner spnOrder;
    /**
     * Current list in display order; loadData replaces it on each call, and adapter positions
     * index into it.
     */
    private ArrayList<Squad> squads;
    /**
     * Squad picked through btnMore, read later by onContextItemSelected, copySquad and the delete
     * confirmation; it stays null until the first btnMore tap.
     */
    private Squad squad;
    /**
     * Shared by the create and edit form launches, so onActivityResult handles both results the
     * same way.
     */
    public static final int REQUEST_CODE = 1234;

    /**
     * Used only by the logout path, which signs out through it when it is connected.
     */
    public GoogleApiClient googleApiClient;

    /**
     * Loaded once in onCreate and shown by showAd after a squad is opened.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_squads);

        findViewById(R.id.btnLogOut).setOnClickListener(this);
        findViewById(R.id.btnTransfer).setOnClickListener(this);
        findViewById(R.id.fabCreate).setOnClickListener(this);

        rvSquads = findViewById(R.id.recyclerSquads);
        spnOrder = findViewById(R.id.spnOrder);

        spnOrder.setAdapter(new ArrayAdapter(this,
                R.layout.spinner_item_small,
                getResources().getStringArray(R.array.squad_order)));

        spnOrder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Re-sorts only once a first load has filled squads; before that, onResume does
                // the load with the spinner's current position.
                if(squads != null) loadData(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Needed so that rvSquads.showContextMenu in the btnMore path inflates item_squad_menu
        // through onCreateContextMenu.
        registerForContextMenu(rvSquads);

        buildDialog();

        //GOOGLE
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties connecting and disconnecting to this activity's lifecycle, and
        // failures go to onConnectionFailed, which does nothing.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        //WALKTHROUGH
        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("walkthrough-squads", true)){
            Intent intent = new Intent(this, WalkthroughActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("walkthrough", "walkthrough-squads");
            intent.putExtras(bundle);
            this.startActivity(intent);
        }

        //ADMOB
        loadAd();

        //Admob
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));

        // The interstitial is requested up front so it may be ready when showAd runs after a squad
        // is opened.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intersticial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return so that squads created, edited or imported elsewhere appear, in
        // the order the spinner shows.
        loadData(spnOrder.getSelectedItemPosition());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        switch (v.getId()){
            case R.id.recyclerSquads:
                getMenuInflater().inflate(R.menu.item_squad_menu, menu);
                break;
        }
    }

    /**
     * Fetches all squads for the user and sorts them with SquadsComparator, passing the spinner
     * position as the order. It then builds a new adapter and layout manager on every call, so the
     * view always shows the list just read.
     */
    public void loadData(int order) {
        squads = DatabaseUtils.getAllSquadsByUserId(this, getManagerApplication().getDaoSession());
        Collections.sort(squads, new SquadsComparator(order));

        adapter = new SquadsAdapter(this, squads, this);
        adapter.notifyDataSetChanged();
        rvSquads.setLayoutManager(new LinearLayoutManager(this));
        rvSquads.setAdapter(adapter);
    }

    /**
     * Both buttons route to onClick(DialogInterface, int), which tells them apart by the button
     * constant.
     */
    public void buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.confirm_close_app))
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.yes), this)
                .setNegativeButton(getResources().getString(R.string.no), this);
        dialog = builder.create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int pressed) {
        // Yes sends the task to the background and finishes this activity; No cancels and
        // dismisses the dialog so nothing else happens.
        switch (pressed) {
            case Dialog.BUTTON_POSITIVE:
                moveTaskToBack(true);
                finish();
                break;
            case Dialog.BUTTON_NEGATIVE:
                dialogInterface.cancel();
                dialogInterface.dismiss();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default Back behaviour, so leaving this screen always asks for confirmation
        // first.
        dialog.show();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnLogOut:
                // Below Android O, the cancel-alarms action is sent to NotificationMatchService
                // before logging out; from O upward this step is skipped.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    Intent intent = new Intent(this, NotificationMatchService.class);
                    intent.setAction(NotificationMatchService.ACTION_CANCEL_ALARMS);
                    startService(intent);
                }

                // Google sign-out runs only while the client is connected; otherwise the local
                // logout below still goes ahead. The callback only logs.
                if(googleApiClient.isConnected()){
                    Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                            new ResultCallback<Status>() {
                                @Override
                                public void onResult(@NonNull Status status) {
                                    Log.e("Google", "Signed out");
                                }
                            });
                }

                // Clears the logged-in flag, finishes every activity in this task's affinity, and
                // then starts the sign-in screen.
                PreferencesUtils.logUser(this, false);
                this.finishAffinity();
                startActivity(new Intent(this, SignInActivity.class));
                break;
            case R.id.btnTransfer:
                startActivity(new Intent(this, ImportExportActivity.class));
                break;
            case R.id.fabCreate:
                // The form's result comes back through onActivityResult with the same request
                // code.
                startActivityForResult(new Intent(this, SquadFormActivity.class), REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onClick(View v, int position) {
        switch (v.getId()){
            case R.id.btnMore:
                // Saved before the menu opens, because the context-menu handlers have no position
                // of their own.
                squad = squads.get(position);
                rvSquads.showContextMenu();
                break;
            case R.id.cardSquad:
                loadSquad(squads.get(position));
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.edit:
                Bundle args = new Bundle();
                // The edit form receives the squad id under the "squad" key.
                args.putLong("squad", squad.getId());

                Intent intent = new Intent(this, SquadFormActivity.class);
                intent.putExtras(args);
                startActivityForResult(intent, REQUEST_CODE);

                return true;
            case R.id.copy:
                copySquad();
                return true;
            case R.id.delete:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.delete)
                        .setMessage(R.string.confirm_delete_squad)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletion runs only on the positive button; the negative button
                                // has no listener, so it only closes the dialog.
                                if(which == DialogInterface.BUTTON_POSITIVE) deleteSquad(squad);
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();

                return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Inserts a new squad with the same fields as the selected one, named through the copy_of
     * format string, and uses the returned id to attach copies of every player. Matches are not
     * copied. The eleven and function rows are not copied either: new rows built from generated
     * strings are inserted instead. Finally the list is reloaded in the current spinner order.
     */
    public void copySquad(){
        Squad squad = new Squad(
                this.squad.getUserId(),
                this.squad.getImage(),
                String.format(getString(R.string.copy_of), this.squad.getName()),
                this.squad.getCategory(),
                this.squad.getSeason(),
                this.squad.getDivision(),
                this.squad.getStadium());
        Long id = DatabaseUtils.insertSquad(getManagerApplication().getDaoSession(), squad);
        squad.setId(id);

        List<Player> playerList = DatabaseUtils.getAllPlayersBySquadId(getManagerApplication().getDaoSession(), this.squad.getId());

        for(Player player : playerList){
            Player newPlayer = new Player(
                    id,player.getImage(),
                    player.getName(),player.getSurname(),
                    player.getNationality(),
                    player.getBirthday(),player.getHeight(),
                    player.getWeight(),player.getNumber(),
                    player.getFoot(),player.getPosition(),
                    player.getSecondary());
            DatabaseUtils.insertPlayer(getManagerApplication().getDaoSession(), newPlayer);
        }

        // The Long id is turned into an int through its decimal text; an id beyond int range would
        // throw NumberFormatException.
        Eleven eleven = new Eleven(Integer.parseInt(String.valueOf(id)), Utils.generateEmptyString(30), Utils.generateEmptyString(15));
        DatabaseUtils.insertEleven(getManagerApplication().getDaoSession(), eleven);

        Function function = new Function(Integer.parseInt(String.valueOf(id)), Utils.generateEmptyString(18));
        DatabaseUtils.insertFunction(getManagerApplication().getDaoSession(), function);
        loadData(spnOrder.getSelectedItemPosition());
    }

    public void loadSquad(Squad squad){
        // Both values are stored for the current user id, so MainActivity and other screens can
        // read which squad is open.
        PreferencesUtils.addSquadId(this, getManagerApplication().getDaoSession(), PreferencesUtils.getUserId(this), squad.getId());
        PreferencesUtils.addSquadName(this, getManagerApplication().getDaoSession(), PreferencesUtils.getUserId(this), squad.getName());
        startActivity(new Intent(this, MainActivity.class));
        // The ad is requested after MainActivity has been started.
        showAd();
    }

    /**
     * Removes the squad and its dependent rows: events before their match, then the function, the
     * eleven and the players, and the squad itself last, so no child row is left pointing at a
     * deleted squad.
     */
    public void deleteSquad(Squad squad){
        //Delete all Matches
        List<Match> matchList = DatabaseUtils.getAllMatchesBySquadId(getManagerApplication().getDaoSession(), squad.getId());
        for(Match match : matchList){
            List<Event> events = DatabaseUtils.getAllEventsByMatchId(getManagerApplication().getDaoSession(), match.getId());
            for(Event event : events){
                DatabaseUtils.deleteEvent(getManagerApplication().getDaoSession(), event);
            }
            DatabaseUtils.deleteMatch(getManagerApplication().getDaoSession(), match);
        }

        //Delete the Function
        Function function = DatabaseUtils.getFunction(getManagerApplication().getDaoSession(), squad.getId());
        DatabaseUtils.deleteFunction(getManagerApplication().getDaoSession(), function);

        //Delete the Eleven
        DatabaseUtils.deleteEleven(getManagerApplication().getDaoSession(), DatabaseUtils.getEleven(getManagerApplication().getDaoSession(), squad.getId()));

        //Delete all Players
        List<Player> playerList = DatabaseUtils.getAllPlayersBySquadId(getManagerApplication().getDaoSession(), squad.getId());
        for(Player player : playerList){
            DatabaseUtils.deletePlayer(getManagerApplication().getDaoSession(), player);
        }

        DatabaseUtils.deleteSquad(getManagerApplication().getDaoSession(), squad);
        // Updates the in-memory list instead of reloading from the database, so the current sort
        // order is kept; indexOf must find the squad, or remove(-1) throws.
        squads.remove(squads.indexOf(squad));
        adapter.notifyDataSetChanged();

        // The analytics event is sent only after every database delete above has run.
        getManagerApplication().getAnalyticsManager().getTracker().send(
                new HitBuilders.EventBuilder()
                        .setCategory("Delete")
                        .setAction("Squad")
                        .build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful form result that carries extras is handled. The squad id under "squad"
        // is opened straight away, and the list is reset to the first sort order and reloaded, so
        // after a create or edit the user moves into that squad.
        if(requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK){
            if(data.getExtras() != null){
                Squad squad = DatabaseUtils.getSquad(getManagerApplication().getDaoSession(), data.getExtras().getLong("squad"));
                loadSquad(squad);
                spnOrder.setSelection(0);
                loadData(0);
            }
        }
    }

    private void showAd(){
        // The application decides whether ads are shown; if the interstitial has not finished
        // loading, show is still called.
        if(getManagerApplication().shouldShowAds()) interstitialAd.show();
    }
}
