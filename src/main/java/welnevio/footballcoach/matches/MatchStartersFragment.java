/*
 * Lets the user pick a match's starting players from the current squad and saves the choice back
 * to the match. loadData splits the squad into starters and the remaining players. It then appends
 * a placeholder Player with id -1, which the adapter draws as an "add starter" card, so the
 * placeholder is the last entry of starters. Tapping the placeholder opens a dialog listing
 * players, and tapping a starter asks whether to remove them. Each add or remove moves one player
 * between players and starters and refreshes the adapter. It then calls starterListener, which
 * links or unlinks the player and the match and rewrites the match's comma-separated starters
 * string.
 */
package welnevio.footballcoach.matches;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import welnevio.footballcoach.BaseFragment;
import welnevio.footballcoach.R;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.matches.adapters.MatchStartersAdapter;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.utils.OnStarterListener;
import welnevio.footballcoach.utils.PreferencesUtils;
import welnevio.footballcoach.utils.Utils;

import java.util.ArrayList;

public class MatchStartersFragment extends BaseFragment implements MatchStartersAdapter.OnPlayerSelected, AdapterView.OnItemClickListener {
    /**
     * Built in onViewCreated. Both callbacks expect starters to be updated before they run, so
     * they can save it without its trailing placeholder.
     */
    public OnStarterListener starterListener;

    private RecyclerView rvStarters;
    private MatchStartersAdapter startersAdapter;
    private ArrayList<Player> players;
    private ArrayList<Player> starters;
    private AlertDialog adPlayers;
    private Match match;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_details_starters, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be MatchDetailsActivity, otherwise this cast throws ClassCastException.
        match = ((MatchDetailsActivity) getActivity()).getMatch();

        rvStarters = (RecyclerView) view.findViewById(R.id.rvStarters);
        rvStarters.setLayoutManager(new LinearLayoutManager(getActivity()));

        starterListener = new OnStarterListener() {
            @Override
            public void onStarterAdded(Player starter) {
                starter.addMatch(match.getId(), getManagerApplication().getDaoSession());

                // By now starters already holds the new player, inserted just before the
                // placeholder. A copy is trimmed so the placeholder stays in the list the adapter
                // shows: starters [A, B, +] is saved as the players string for [A, B].
                ArrayList<Player> starterList = new ArrayList<>(starters);

                if (starterList.size() > 0) {
                    // Drop the trailing "add starter" placeholder before saving
                    starterList.remove(starterList.size() - 1);
                    match.setStarters(Utils.generatePlayersString(starterList));

                    DatabaseUtils.updateMatch(getManagerApplication().getDaoSession(), match);
                } else {
                    match.setStarters("");

                    DatabaseUtils.updateMatch(getManagerApplication().getDaoSession(), match);
                }
            }

            @Override
            public void onStarterRemoved(Player starter) {
                starter.removeMatch(match.getId(), getManagerApplication().getDaoSession());

                // The removed player is already gone from starters, so dropping the copy's last
                // entry leaves only the remaining real starters.
                ArrayList<Player> starterList = new ArrayList<>(starters);

                if (starterList.size() > 0) {
                    starterList.remove(starterList.size() - 1);
                    match.setStarters(Utils.generatePlayersString(starterList));

                    DatabaseUtils.updateMatch(getManagerApplication().getDaoSession(), match);

                } else {
                    match.setStarters("");

                    DatabaseUtils.updateMatch(getManagerApplication().getDaoSession(), match);
                }

            }
        };

        // loadData must run first because the adapter is built over the starters list it creates.
        loadData();
        setupAdapters();
    }

    /**
     * Parses the match's starters string of player ids, such as "3,7", and moves each matching
     * squad player from players to starters in string order. Ids of -1 and ids not found in the
     * squad are skipped, and a non-numeric id makes parseInt throw.
     */
    public void loadData() {
        String startersArray[] = new String[0];

        // Splitting an empty string would yield one empty token that parseInt cannot read, so that
        // case keeps the empty array.
        if (!match.getStarters().equals("")) {
            startersArray = match.getStarters().split(",");
        }

        players = DatabaseUtils.getAllPlayersBySquadId(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(getActivity()));
        starters = new ArrayList<>();

        if (startersArray.length > 0) {
            for (String starterId : startersArray) {
                if (Integer.parseInt(starterId) != -1) {
                    for (Player player : players) {
                        if (player.getId() == Integer.parseInt(starterId)) {
                            starters.add(player);
                            // The break is required: removing from players inside its own for-each
                            // loop would throw ConcurrentModificationException on the next
                            // iteration.
                            players.remove(players.indexOf(player));
                            break;
                        }
                    }
                }
            }
        }

        // Placeholder entry shown as the "add starter" card
        starters.add(new Player((long) -1));
    }

    public void setupAdapters() {
        // The adapter keeps this same list object, so later changes to starters appear after
        // notifyDataSetChanged.
        startersAdapter = new MatchStartersAdapter(getActivity(), starters, this);

        rvStarters.setAdapter(startersAdapter);
    }

    @Override
    public void onSelect(View view, int position) {
        Player selected = starters.get(position);

        // Only the placeholder carries id -1.
        if (selected.getId() == -1) {
            showPlayersDialog();
        } else {
            askToRemovePlayer(selected);
        }
    }

    public void askToRemovePlayer(final Player starter) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.delete)
                .setMessage(R.string.confirm_delete_player)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list is updated and redrawn first, then the listener saves the
                        // shortened list. Last, the player goes back into players so the picker
                        // offers them again.
                        starters.remove(starters.indexOf(starter));

                        startersAdapter.notifyDataSetChanged();
                        starterListener.onStarterRemoved(starter);

                        players.add(starter);
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
    }

    public void showPlayersDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.simple_listitem, null);

        builder.setView(view);
        builder.setTitle(R.string.players);

        ListView lstPlayers = (ListView) view.findViewById(R.id.lstSimple);
        // ArrayAdapter labels each row with the Player's toString, and a row's position equals its
        // index in players, which onItemClick relies on.
        lstPlayers.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, players));

        // Kept so onItemClick can close the dialog after a pick.
        adPlayers = builder.show();

        lstPlayers.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lstSimple:
                // Inserting at size - 1 keeps the placeholder last: picking B when starters is [A,
                // +] gives [A, B, +].
                starters.add(starters.size() - 1, players.get(position));

                // Must run before players.remove, since it reads the player at the same position.
                starterListener.onStarterAdded(players.get(position));

                players.remove(position);

                startersAdapter.notifyDataSetChanged();

                adPlayers.dismiss();
                break;
        }
    }
}
