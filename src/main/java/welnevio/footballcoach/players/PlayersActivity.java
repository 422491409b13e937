/*
 * Shows the current squad's players in four collapsible sections (goalkeepers, defenders,
 * midfielders and strikers), each backed by a RecyclerView and its own list field. initItems loads
 * the players of the squad id kept in preferences, fills each player's goal, assist and card
 * counts from stored events, and sorts them by position codes 1–4. It runs on creation, after each
 * successful result from the form or details screens, and after a delete. A row's "more" button
 * stores the chosen player in the shared player field and opens that section's context menu. The
 * menu's edit and delete actions then act on that field, so it must be set before the menu shows.
 */
package welnevio.footballcoach.players;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;
import welnevio.footballcoach.adapters.PlayersAdapter;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Event;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.utils.PreferencesUtils;
import welnevio.footballcoach.utils.Utils;
import welnevio.footballcoach.walkthrough.WalkthroughActivity;

import java.util.ArrayList;

public class PlayersActivity extends BaseActivity implements View.OnClickListener, PlayersAdapter.OnClick {

    /**
     * Request code for every form and details screen started from here; onActivityResult reloads
     * the lists only for this code.
     */
    public static final int REQUEST_CODE = 1234;
    private RecyclerView rvGoalkeepers;
    private RecyclerView rvDefenders;
    private RecyclerView rvMidfielders;
    private RecyclerView rvStrikers;
    /**
     * Per-position lists, replaced by new objects on each initItems call; the row positions the
     * adapters report index into these.
     */
    private ArrayList<Player> goalkeepers;
    private ArrayList<Player> defenders;
    private ArrayList<Player> midfielders;
    private ArrayList<Player> strikers;
    private ScrollView scrollView;
    private ImageView ivExpandGoalkeepers;
    private ImageView ivExpandDefenders;
    private ImageView ivExpandMidfielders;
    private ImageView ivExpandStrikers;
    private TextView tvErrorGk;
    private TextView tvErrorDf;
    private TextView tvErrorMf;
    private TextView tvErrorSt;
    /**
     * Player picked through a row's "more" button, read later by the context menu actions and by
     * refreshList.
     */
    private Player player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_players);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        ivExpandGoalkeepers = (ImageView) findViewById(R.id.ivExpandGk);
        findViewById(R.id.cardGk).setOnClickListener(this);
        ivExpandDefenders = (ImageView) findViewById(R.id.ivExpandDef);
        findViewById(R.id.cardDef).setOnClickListener(this);
        ivExpandMidfielders = (ImageView) findViewById(R.id.ivExpandMid);
        findViewById(R.id.cardMid).setOnClickListener(this);
        ivExpandStrikers = (ImageView) findViewById(R.id.ivExpandStr);
        findViewById(R.id.cardStr).setOnClickListener(this);
        tvErrorGk = (TextView) findViewById(R.id.tvErrorGk);
        tvErrorDf = (TextView) findViewById(R.id.tvErrorDef);
        tvErrorMf = (TextView) findViewById(R.id.tvErrorMid);
        tvErrorSt = (TextView) findViewById(R.id.tvErrorStr);
        rvGoalkeepers = (RecyclerView) findViewById(R.id.rvGk);
        // Registering each list lets showContextMenu on it open the menu inflated in
        // onCreateContextMenu.
        registerForContextMenu(rvGoalkeepers);
        rvDefenders = (RecyclerView) findViewById(R.id.rvDef);
        registerForContextMenu(rvDefenders);
        rvMidfielders = (RecyclerView) findViewById(R.id.rvMid);
        registerForContextMenu(rvMidfielders);
        rvStrikers = (RecyclerView) findViewById(R.id.rvStr);
        registerForContextMenu(rvStrikers);
        findViewById(R.id.btnGoBack).setOnClickListener(this);
        findViewById(R.id.btnAddPlayer).setOnClickListener(this);
        // The lists must exist before any card click, because the card handler reads their sizes.
        initItems();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag defaults to true, so the walkthrough opens on top of this screen until
        // something stores false under this key.
        if (preferences.getBoolean("walkthrough-players", true)) {
            Intent intent = new Intent(this, WalkthroughActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("walkthrough", "walkthrough-players");
            intent.putExtras(bundle);
            startActivity(intent);
        }
        loadAd();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        // Every registered list gets the same edit/delete menu; which player it affects was
        // decided beforehand through the player field.
        inflater.inflate(R.menu.item_player_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit:
                Bundle bundle = new Bundle();
                // The form receives the id under "player", while the details screen receives it
                // under "player-id".
                bundle.putLong("player", player.getId());
                Intent intent = new Intent(PlayersActivity.this, PlayerFormActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE);
                return true;
            case R.id.delete:
                new AlertDialog.Builder(this).setTitle(R.string.delete)
                        .setMessage(R.string.confirm_delete_player)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button carries this listener; the negative
                                // button passes null, so choosing it just closes the dialog.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    deletePlayer(player);
                                    // The analytics hit is sent only after the delete and the list
                                    // reload have finished.
                                    getManagerApplication().getAnalyticsManager().getTracker().send(new HitBuilders.EventBuilder()
                                            .setCategory("Delete")
                                            .setAction("Player")
                                            .build());
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .show();
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddPlayer:
                startActivityForResult(new Intent(this, PlayerFormActivity.class), REQUEST_CODE);
                break;
            case R.id.btnGoBack:
                onBackPressed();
                break;
            case R.id.cardGk:
                // An empty section toggles its error text instead of its list, so expanding the
                // goalkeeper card with zero goalkeepers shows tvErrorGk. Each branch flips the
                // current state: a visible view is hidden, anything else is shown and scrolled to
                // its card bar.
                if (goalkeepers.size() > 0) {
                    if (rvGoalkeepers.getVisibility() == View.VISIBLE) {
                        makeViewGone(rvGoalkeepers, ivExpandGoalkeepers);
                    } else {
                        makeViewVisible(rvGoalkeepers, findViewById(R.id.cardBarGk), ivExpandGoalkeepers);
                    }
                } else {
                    if (tvErrorGk.getVisibility() == View.VISIBLE) {
                        makeViewGone(tvErrorGk, ivExpandGoalkeepers);
                    } else {
                        makeViewVisible(tvErrorGk, findViewById(R.id.cardBarGk), ivExpandGoalkeepers);
                    }
                }
                break;
            case R.id.cardDef:
                if (defenders.size() > 0) {
                    if (rvDefenders.getVisibility() == View.VISIBLE) {
                        makeViewGone(rvDefenders, ivExpandDefenders);
                    } else {
                        makeViewVisible(rvDefenders, findViewById(R.id.cardBarDef), ivExpandDefenders);
                    }
                } else {
                    if (tvErrorDf.getVisibility() == View.VISIBLE) {
                        makeViewGone(tvErrorDf, ivExpandDefenders);
                    } else {
                        makeViewVisible(tvErrorDf, findViewById(R.id.cardBarDef), ivExpandDefenders);
                    }
                }
                break;
            case R.id.cardMid:
                if (midfielders.size() > 0) {
                    if (rvMidfielders.getVisibility() == View.VISIBLE) {
                        makeViewGone(rvMidfielders, ivExpandMidfielders);
                    } else {
                        makeViewVisible(rvMidfielders, findViewById(R.id.cardBarMid), ivExpandMidfielders);
                    }
                } else {
                    if (tvErrorMf.getVisibility() == View.VISIBLE) {
                        makeViewGone(tvErrorMf, ivExpandMidfielders);
                    } else {
                        makeViewVisible(tvErrorMf, findViewById(R.id.cardBarMid), ivExpandMidfielders);
                    }
                }
                break;
            case R.id.cardStr:
                if (strikers.size() > 0) {
                    if (rvStrikers.getVisibility() == View.VISIBLE) {
                        makeViewGone(rvStrikers, ivExpandStrikers);
                    } else {
                        makeViewVisible(rvStrikers, findViewById(R.id.cardBarStr), ivExpandStrikers);
                    }
                } else {
                    if (tvErrorSt.getVisibility() == View.VISIBLE) {
                        makeViewGone(tvErrorSt, ivExpandStrikers);
                    } else {
                        makeViewVisible(tvErrorSt, findViewById(R.id.cardBarStr), ivExpandStrikers);
                    }
                }
        }
    }

    @Override
    public void onClick(View v, int position, int category) {
        switch (v.getId()) {
            case R.id.btnMore:
                // Category is the code given to each adapter in initItems (1 goalkeepers up to 4
                // strikers), so it selects the list that position indexes into. Any other value
                // leaves the field unchanged and opens no menu.
                switch (category) {
                    case 1:
                        player = goalkeepers.get(position);
                        rvGoalkeepers.showContextMenu();
                        break;
                    case 2:
                        player = defenders.get(position);
                        rvDefenders.showContextMenu();
                        break;
                    case 3:
                        player = midfielders.get(position);
                        rvMidfielders.showContextMenu();
                        break;
                    case 4:
                        player = strikers.get(position);
                        rvStrikers.showContextMenu();
                        break;
                }
                break;
            case R.id.cardPlayer:
                // This local variable shadows the field, so opening a player's details leaves the
                // player chosen for the context menu untouched. If category is outside 1–4, the
                // blank Player created here is the one used.
                Player player = new Player();
                switch (category) {
                    case 1:
                        player = goalkeepers.get(position);
                        break;
                    case 2:
                        player = defenders.get(position);
                        break;
                    case 3:
                        player = midfielders.get(position);
                        break;
                    case 4:
                        player = strikers.get(position);
                        break;
                }
                Bundle bundle = new Bundle();
                bundle.putLong("player-id", player.getId());
                // Started for a result so a change made on the details screen can trigger a reload
                // through onActivityResult.
                startActivityForResult(new Intent(v.getContext(), PlayerDetailsActivity.class).putExtras(bundle), REQUEST_CODE);
        }
    }

    /**
     * Rebuilds all four lists and adapters from the database, discarding the earlier list objects
     * and any removals made on them.
     */
    public void initItems() {
        goalkeepers = new ArrayList<>();
        defenders = new ArrayList<>();
        midfielders = new ArrayList<>();
        strikers = new ArrayList<>();
        ArrayList<Player> players = DatabaseUtils.getAllPlayersBySquadId(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(this));
        // Event types: 1 goal, 2 assist, 3 yellow card, 4 red card
        for (Player player : players) {
            // Each player costs four event queries, one per type, and only the number of returned
            // events is kept; a squad of 11 players makes 44 queries.
            player.setGoals(DatabaseUtils.getAllEventsByPlayerIdAndEventType(getManagerApplication().getDaoSession(), player.getId(), 1).size());
            player.setAssists(DatabaseUtils.getAllEventsByPlayerIdAndEventType(getManagerApplication().getDaoSession(), player.getId(), 2).size());
            player.setYellows(DatabaseUtils.getAllEventsByPlayerIdAndEventType(getManagerApplication().getDaoSession(), player.getId(), 3).size());
            player.setReds(DatabaseUtils.getAllEventsByPlayerIdAndEventType(getManagerApplication().getDaoSession(), player.getId(), 4).size());
        }
        // Positions: 1 goalkeeper, 2 defender, 3 midfielder, 4 striker
        for (Player player : players) {
            // A player whose position code is outside 1–4 matches no case and appears in no
            // section.
            switch (player.getPosition()) {
                case 1:
                    goalkeepers.add(player);
                    break;
                case 2:
                    defenders.add(player);
                    break;
                case 3:
                    midfielders.add(player);
                    break;
                case 4:
                    strikers.add(player);
                    break;
            }
        }
        // Portrait shows one card per row, and any other orientation uses a two-column grid. The
        // same check repeats for each list and gives the same answer each time.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rvGoalkeepers.setLayoutManager(new LinearLayoutManager(this));
        } else {
            rvGoalkeepers.setLayoutManager(new GridLayoutManager(this, 2));
        }
        // The last argument is the category code the adapter hands back to onClick(v, position,
        // category), so it has to match the list passed beside it.
        rvGoalkeepers.setAdapter(new PlayersAdapter(this, goalkeepers, this, 1));
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rvDefenders.setLayoutManager(new LinearLayoutManager(this));
        } else {
            rvDefenders.setLayoutManager(new GridLayoutManager(this, 2));
        }
        rvDefenders.setAdapter(new PlayersAdapter(this, defenders, this, 2));
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rvMidfielders.setLayoutManager(new LinearLayoutManager(this));
        } else {
            rvMidfielders.setLayoutManager(new GridLayoutManager(this, 2));
        }
        rvMidfielders.setAdapter(new PlayersAdapter(this, midfielders, this, 3));
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rvStrikers.setLayoutManager(new LinearLayoutManager(this));
        } else {
            rvStrikers.setLayoutManager(new GridLayoutManager(this, 2));
        }
        rvStrikers.setAdapter(new PlayersAdapter(this, strikers, this, 4));
    }

    /**
     * Removes the player's events first, then clears his id through the Utils eleven and function
     * helpers, then deletes the player row, and finally refreshes the lists. The events are
     * fetched by player id while the player still exists.
     */
    public void deletePlayer(Player player) {
        ArrayList<Event> events = DatabaseUtils.getAllEventsByPlayerId(getManagerApplication().getDaoSession(), player.getId());
        for (Event event : events) {
            DatabaseUtils.deleteEvent(getManagerApplication().getDaoSession(), event);
        }
        Utils.removeIdFromEleven(player.getId(), this, getManagerApplication().getDaoSession());
        Utils.removeIdFromFunction(player.getId(), this, getManagerApplication().getDaoSession());
        DatabaseUtils.deletePlayer(getManagerApplication().getDaoSession(), player);
        // refreshList works from the player field rather than this parameter; the context menu
        // path passes that same field in.
        refreshList();
    }

    public void refreshList() {
        // Removing from the old list serves to detect a section that has just emptied, so its
        // RecyclerView can be collapsed and its arrow reset; initItems below replaces the lists
        // anyway.
        switch (player.getPosition()) {
            case 1:
                goalkeepers.remove(player);
                if (goalkeepers.size() == 0) {
                    makeViewGone(rvGoalkeepers, ivExpandGoalkeepers);
                }
                break;
            case 2:
                defenders.remove(player);
                if (defenders.size() == 0) {
                    makeViewGone(rvDefenders, ivExpandDefenders);
                }
                break;
            case 3:
                midfielders.remove(player);
                if (midfielders.size() == 0) {
                    makeViewGone(rvMidfielders, ivExpandMidfielders);
                }
                break;
            case 4:
                strikers.remove(player);
                if (strikers.size() == 0) {
                    makeViewGone(rvStrikers, ivExpandStrikers);
                }
                break;
        }
        // initItems never changes visibility, so a collapse made above stays in place after the
        // reload.
        initItems();
    }

    /**
     * Shows the view, switches the arrow to the "less" icon and scrolls the ScrollView to the
     * card's bar.
     */
    public void makeViewVisible(View view, final View bar, ImageView imageView) {
        view.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_expand_less));
        // Posted to the ScrollView's queue so the scroll runs after the current click handling
        // rather than during it. bar.getTop() is measured relative to the bar's parent.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, bar.getTop());
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so the hidden view takes no space and the cards below it move
     * up.
     */
    public void makeViewGone(View view, ImageView imageView) {
        view.setVisibility(View.GONE);
        imageView.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_expand_more));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                // Only a successful result (a saved form, a player deleted in his details) reloads
                // the lists. A cancelled form leaves them as they were.
                if (resultCode == Activity.RESULT_OK) {
                    initItems();
                }
                break;
        }
    }

}
