/*
 * Lists the events of the match held by MatchDetailsActivity, sorted with EventMinuteComparator,
 * and lets the user add or delete them. The add button opens the list's context menu, and each
 * menu item opens AddEventDialog with a fixed type code. Deletion comes back from
 * EventsListAdapter through onDelete, asks for confirmation, then removes the row, the list entry
 * and the player's stat. The public eventListener keeps player stats in step: the activity calls
 * onEventAdded after a new event, and onDelete calls onEventDeleted.
 */
package welnevio.footballcoach.matches;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import welnevio.footballcoach.BaseFragment;
import welnevio.footballcoach.R;
import welnevio.footballcoach.adapters.EventsListAdapter;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.dialogs.AddEventDialog;
import welnevio.footballcoach.objects.Event;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.utils.EventMinuteComparator;
import welnevio.footballcoach.utils.OnEventListener;

import java.util.ArrayList;
import java.util.Collections;

public class MatchEventsFragment extends BaseFragment implements EventsListAdapter.OnDeleteEvent, View.OnClickListener {

    private Match match;

    private EventsListAdapter eventsAdapter;
    private ArrayList<Event> events;

    private RecyclerView rvEvents;

    /**
     * Holds the event waiting for confirmation, so the dialog's listener, which runs later,
     * deletes the one the user tapped.
     */
    private Event event;

    /**
     * Stays null until onViewCreated runs; MatchDetailsActivity.refreshEvents reads it directly.
     */
    public OnEventListener eventListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_details_events, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be MatchDetailsActivity, and the match is taken from it before loadEvents,
        // which needs its id.
        this.match = ((MatchDetailsActivity) getActivity()).getMatch();

        loadEvents();

        rvEvents = (RecyclerView) view.findViewById(R.id.rvEvents);
        rvEvents.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Registering lets rvEvents.showContextMenu in onClick raise the menu built in
        // onCreateContextMenu.
        registerForContextMenu(rvEvents);

        view.findViewById(R.id.btnAddEvent).setOnClickListener(this);

        // Each callback loads the event's player by id and changes that player's stats through the
        // session.
        eventListener = new OnEventListener() {
            @Override
            public void onEventAdded(Event event) {
                Player player = DatabaseUtils.getPlayer(getManagerApplication().getDaoSession(), event.getPlayerId());
                player.addStat(event, getManagerApplication().getDaoSession());
            }

            @Override
            public void onEventDeleted(Event event) {
                Player player = DatabaseUtils.getPlayer(getManagerApplication().getDaoSession(), event.getPlayerId());
                player.removeStat(event, getManagerApplication().getDaoSession());
            }
        };

        // Runs after rvEvents is found and the events are loaded, because setupUI uses both.
        setupUI();
    }

    private void loadEvents() {
        this.events = DatabaseUtils.getAllEventsByMatchId(getManagerApplication().getDaoSession(), match.getId());
        Collections.sort(this.events, new EventMinuteComparator());
    }

    public void refreshEvents() {
        loadEvents();
        setupUI();
    }

    /**
     * Builds a new adapter over the current list each time, with this fragment as its delete
     * callback.
     */
    public void setupUI() {
        eventsAdapter = new EventsListAdapter(getActivity(), events, getManagerApplication().getDaoSession(), this);
        rvEvents.setAdapter(eventsAdapter);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.goal:
                // Each item passes its own type code and mode 1 to the dialog, which reads them
                // from its arguments.
                showAddEventDialog(1, 1);
                return true;
            case R.id.sub:
                showAddEventDialog(5, 1);
                return true;
            case R.id.yellow:
                showAddEventDialog(3, 1);
                return true;
            case R.id.red:
                showAddEventDialog(4, 1);
                return true;
            case R.id.concededGoals:
                showAddEventDialog(7, 1);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    public void showAddEventDialog(int type, int mode) {
        AddEventDialog aed = new AddEventDialog();
        FragmentManager fm = getFragmentManager();
        Bundle extras = new Bundle();
        extras.putInt("type", type);
        extras.putInt("mode", mode);
        aed.setArguments(extras);
        aed.show(fm, "");
    }

    @Override
    public void onDelete(View v, int position) {
        // The position indexes the sorted list the adapter was built from, so the two must stay in
        // the same order.
        event = this.events.get(position);
        new AlertDialog.Builder(v.getContext())
                .setTitle(R.string.delete)
                .setMessage(R.string.confirm_delete_event)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button gets here. The row is deleted, the entry is
                        // found again with indexOf instead of the position, the adapter is told,
                        // and the stat rollback runs last.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            DatabaseUtils.deleteEvent(getManagerApplication().getDaoSession(), event);
                            events.remove(events.indexOf(event));
                            eventsAdapter.notifyDataSetChanged();
                            eventListener.onEventDeleted(event);
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddEvent:
                // Opens the event-type menu without a long press; this works because the list is
                // registered for context menus.
                rvEvents.showContextMenu();
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Only the events list gets this menu; other views keep the default.
        if (v.getId() == R.id.rvEvents) {
            MenuInflater inflater = getActivity().getMenuInflater();
            inflater.inflate(R.menu.item_event_menu, menu);
        }
    }

}
