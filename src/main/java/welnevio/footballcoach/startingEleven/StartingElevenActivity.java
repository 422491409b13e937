/*
 * Lets a coach build a squad's line-up by dragging players between three lists: the unassigned
 * squad players, the starter grid and the substitute bench. The lists are loaded from the database
 * and split by the ids stored in the squad's Eleven record, and the slot layout is written back to
 * that record when the activity is destroyed. Empty slots are Player objects with id -1. Every
 * drag carries a PassObject naming the dragged view, player and source list, and drop handlers
 * tell the lists apart by reference identity. Buttons resize the panels by changing percent layout
 * values, and a tap on a real player opens a details bubble.
 */
package welnevio.footballcoach.startingEleven;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.percentlayout.widget.PercentLayoutHelper;
import androidx.percentlayout.widget.PercentRelativeLayout;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Eleven;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.utils.PositionComparator;
import welnevio.footballcoach.utils.PreferencesUtils;
import welnevio.footballcoach.utils.Utils;
import welnevio.footballcoach.views.DrawableDragShadowBuilder;
import welnevio.footballcoach.views.LinearLayoutAbsListView;
import welnevio.footballcoach.views.StaticGridView;
import welnevio.footballcoach.walkthrough.WalkthroughActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class StartingElevenActivity extends BaseActivity implements View.OnClickListener {

    /**
     * players holds squad members that are in neither starters nor substitutes; the other two are
     * slot lists where a Player with id -1 marks an empty slot. All three must stay the same
     * instances handed to the adapters, since the drop code compares lists with ==.
     */
    private ArrayList<Player> players, starters, substitutes;
    private PopupWindow popup;
    private Button btnBench;
    private ImageView btnExpand;
    private PlayerListAdapter playerListAdapter;
    private Eleven eleven;

    /**
     * Track which panels are expanded; onClick reads both flags to pick the percent sizes, so each
     * branch must update the flag it toggles.
     */
    private boolean benchVisible = false, listVisible = true;

    /**
     * Starts a drag only for real players; returning false for an empty slot leaves the long press
     * unconsumed. The ClipData is empty because the drop handlers read everything from the
     * PassObject local state. The shadow is the player's stored image, or the default profile
     * picture when the image string is empty, clipped by Utils.getClip.
     */
    private final AdapterView.OnItemLongClickListener onPlayerLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            Player player = (Player) parent.getItemAtPosition(position);
            if (player.getId() > -1) {
                // The adapter's list is the very list the player sits in, which is how drop
                // handlers later learn where the drag came from.
                PlayerBaseAdapter adapter = (PlayerBaseAdapter) parent.getAdapter();
                List<Player> list = adapter.getList();

                PassObject data = new PassObject(view, player, list);
                view.startDrag(ClipData.newPlainText("", ""),
                        !player.getImage().isEmpty() ?
                                new DrawableDragShadowBuilder(Utils.getClip(Utils.getBitmapFromString(player.getImage()))) :
                                new DrawableDragShadowBuilder(Utils.getClip(BitmapFactory.decodeResource(getResources(), R.drawable.default_profile))),
                        data, 0);
                return true;
            }
            return false;
        }
    };

    /**
     * Opens the details bubble next to a tapped real player, nudged 30 pixels toward the screen
     * centre on each axis so it stays on screen.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Player player = (Player) parent.getItemAtPosition(position);
            if (player.getId() != -1) {
                //position variable for show popup window
                int[] pos = new int[2];
                view.getLocationOnScreen(pos);
                Point p = new Point();
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);

                // Example: on a 1080-pixel-wide display, an item at x=200 lies in the left half
                // (540 > 200), so the bubble starts at x=230; an item at x=800 gives 770.
                if (size.x / 2 > pos[0])
                    p.x = pos[0] + 30;
                else
                    p.x = pos[0] - 30;
                // In the upper half the bubble goes below the item, past its full height plus 30
                // pixels; in the lower half it goes above by the same amount.
                if (size.y / 2 > pos[1])
                    p.y = pos[1] + view.getHeight() + 30;
                else
                    p.y = pos[1] - view.getHeight() - 30;

                showPopup(player, p);
            }
        }
    };

    /**
     * Handles drops on an empty area of a whole panel rather than on a row. Returning false on
     * DRAG_STARTED for an empty-slot drag opts the panel out of the rest of that drag.
     */
    View.OnDragListener onDragListener = new View.OnDragListener() {
        @Override
        public boolean onDrag(View v, DragEvent event) {

            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    PassObject data = (PassObject) event.getLocalState();
                    if (data.player.getId() == -1) return false;
                    break;
                case DragEvent.ACTION_DROP:
                    data = (PassObject) event.getLocalState();
                    View view = data.view;
                    Player player = data.player;
                    if (player.getId() == -1) return false;
                    List<Player> sourceList = data.sourceList;

                    // The dragged view's parent is the list it was long-pressed in, so this finds
                    // the source adapter without storing it in the PassObject.
                    PlayerBaseAdapter sourceAdapter = (PlayerBaseAdapter) ((AbsListView) view.getParent()).getAdapter();

                    LinearLayoutAbsListView targetView = (LinearLayoutAbsListView) v;
                    PlayerBaseAdapter targetAdapter = (PlayerBaseAdapter) targetView.absListView.getAdapter();
                    List<Player> targetList = targetAdapter.getList();

                    // When source and target are the same list, indexOf returns the same index
                    // twice, so the test below is false and a drop back onto the same panel
                    // changes nothing.
                    int currentPosition = sourceList.indexOf(player);
                    int newPosition = targetList.indexOf(player);
                    if (sourceList != targetList || currentPosition != newPosition) {
                        // Only starters and substitutes are handled: the slot left behind becomes
                        // an empty placeholder, which keeps slot counts fixed, and the player is
                        // appended to the target. A drop from players onto another panel's
                        // background moves nothing.
                        if (sourceList == starters || sourceList == substitutes) {
                            sourceList.set(currentPosition, new Player(-1L));
                            targetList.add(player);
                        }

                        // players is re-sorted after any change, since an appended player lands at
                        // its end.
                        Collections.sort(players, new PositionComparator());
                        sourceAdapter.notifyDataSetChanged();
                        targetAdapter.notifyDataSetChanged();
                        // Scrolls to the last entry, where an appended player lands. Appending to
                        // a full grid makes it longer than the grid adapters' caps, and their
                        // getView trims from the end, so the new entry is the first to be sent
                        // back to players.
                        targetView.absListView.smoothScrollToPosition(targetAdapter.getCount() - 1);
                    }

                    break;
            }
            return true;
        }
    };

    /**
     * Each panel container gets the same drop listener and a reference to its list view, which the
     * listener uses to reach the target adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting_eleven);


        ListView lvPlayers = (ListView) findViewById(R.id.lvPlayers);
        StaticGridView gridField = (StaticGridView) findViewById(R.id.gridField);
        StaticGridView gridBench = (StaticGridView) findViewById(R.id.gridBench);

        LinearLayoutAbsListView linearPlayers = (LinearLayoutAbsListView) findViewById(R.id.linearPlayers);
        linearPlayers.setOnDragListener(onDragListener);
        linearPlayers.setAbsListView(lvPlayers);
        LinearLayoutAbsListView linearField = (LinearLayoutAbsListView) findViewById(R.id.linearField);
        linearField.setOnDragListener(onDragListener);
        linearField.setAbsListView(gridField);
        LinearLayoutAbsListView linearBench = (LinearLayoutAbsListView) findViewById(R.id.linearBench);
        linearBench.setOnDragListener(onDragListener);
        linearBench.setAbsListView(gridBench);


        // initItems must run first: it creates the empty starters and substitutes lists and loads
        // players, which populateGrid then splits into slots.
        initItems();

        populateGrid();

        // playerListAdapter is assigned before the grid adapters are attached, because
        // PlayerGridAdapter.getView notifies it.
        playerListAdapter = new PlayerListAdapter(this, players);

        PlayerGridAdapter gridAdapterField = new PlayerGridAdapter(this, starters);
        SubstituteGridAdapter gridAdapterBench = new SubstituteGridAdapter(this, substitutes);

        lvPlayers.setAdapter(playerListAdapter);
        gridField.setAdapter(gridAdapterField);
        gridBench.setAdapter(gridAdapterBench);


        lvPlayers.setOnItemClickListener(onItemClickListener);
        gridField.setOnItemClickListener(onItemClickListener);
        gridBench.setOnItemClickListener(onItemClickListener);

        lvPlayers.setOnItemLongClickListener(onPlayerLongClickListener);
        gridField.setOnItemLongClickListener(onPlayerLongClickListener);
        gridBench.setOnItemLongClickListener(onPlayerLongClickListener);

        // The expand button is wired only on screens that are neither extra large nor landscape;
        // elsewhere btnExpand stays null and listVisible stays true.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_XLARGE && getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            btnExpand = (ImageView) findViewById(R.id.btnExpand);
            btnExpand.setOnClickListener(this);
        }

        // The bench button is wired on every size except extra large, landscape included.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            btnBench = (Button) findViewById(R.id.btnBench);
            btnBench.setOnClickListener(this);
        }

        findViewById(R.id.btnGoBack).setOnClickListener(this);

        // The walkthrough opens while the boolean "walkthrough-eleven" is missing or true; its key
        // is passed along in the extras.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (sharedPreferences.getBoolean("walkthrough-eleven", true)) {
            Intent walkthroughIntent = new Intent(this, WalkthroughActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("walkthrough", "walkthrough-eleven");
            walkthroughIntent.putExtras(bundle);
            startActivity(walkthroughIntent);
        }
    }

    /**
     * Every click reads the percent layout info of all three panels; changing a percent and
     * calling requestLayout resizes the panel. requestLayout only schedules a pass, so values set
     * after it within this handler are still applied.
     */
    @Override
    public void onClick(View v) {
        View linearField, linearBench, linearPlayers;
        PercentLayoutHelper.PercentLayoutInfo fieldInfo, benchInfo, playersInfo;

        linearField = findViewById(R.id.linearField);
        fieldInfo = ((PercentRelativeLayout.LayoutParams) linearField.getLayoutParams()).getPercentLayoutInfo();

        linearBench = findViewById(R.id.linearBench);
        benchInfo = ((PercentRelativeLayout.LayoutParams) linearBench.getLayoutParams()).getPercentLayoutInfo();

        linearPlayers = findViewById(R.id.linearPlayers);
        playersInfo = ((PercentRelativeLayout.LayoutParams) linearPlayers.getLayoutParams()).getPercentLayoutInfo();
        switch (v.getId()) {
            // Tapping the bubble itself closes it; popup holds only the most recently shown
            // window.
            case R.id.popupBubble:
                if (popup != null)
                    popup.dismiss();
                break;
            case R.id.btnExpand:
                // The field's top margin and height must meet the panel edges around it. Example
                // with the bench shown and the list collapsing: the list is 0.07 high, and the
                // field runs from 0.07 to 0.07 + 0.63 = 0.70, where the bench's top margin of 0.7
                // begins.
                if (benchVisible) {
                    if (listVisible) {
                        playersInfo.heightPercent = .07f;
                        linearPlayers.requestLayout();

                        fieldInfo.heightPercent = .63f;
                        fieldInfo.topMarginPercent = .07f;
                        linearField.requestLayout();

                        listVisible = false;
                        btnExpand.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_expand_more));
                    } else {
                        playersInfo.heightPercent = 0.29999998f;
                        linearPlayers.requestLayout();

                        fieldInfo.heightPercent = 0.39999998f;
                        fieldInfo.topMarginPercent = 0.29999998f;
                        linearField.requestLayout();

                        listVisible = true;
                        btnExpand.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_expand_less));
                    }
                } else {
                    // With the bench hidden, a collapsed list lets the field run from 0.07 to 0.07
                    // + 0.86 = 0.93, where the collapsed bench strip starts; an expanded list
                    // gives 0.3 + 0.63 = 0.93 as well.
                    if (listVisible) {
                        playersInfo.heightPercent = .07f;
                        linearPlayers.requestLayout();

                        fieldInfo.heightPercent = 0.85999995f;
                        fieldInfo.topMarginPercent = .07f;
                        linearField.requestLayout();

                        listVisible = false;
                        btnExpand.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_expand_more));
                    } else {
                        playersInfo.heightPercent = 0.29999998f;
                        linearPlayers.requestLayout();

                        fieldInfo.heightPercent = .63f;
                        fieldInfo.topMarginPercent = 0.29999998f;
                        linearField.requestLayout();
                        listVisible = true;
                        btnExpand.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_expand_less));
                    }
                }
                break;
            case R.id.btnBench:
                // With the list expanded, sizes depend on orientation. Portrait example: showing
                // the bench shrinks the field to 0.4, ending at 0.3 + 0.4 = 0.7 when the expand
                // button has set its top margin to 0.3, which is the bench's new top margin.
                // Hiding the bench restores a 0.63 field and a 0.07 bench strip at 0.93.
                if (listVisible) {
                    if (benchVisible) {
                        linearField.requestLayout();
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            fieldInfo.heightPercent = .63f;
                            benchInfo.heightPercent = .07f;
                            benchInfo.topMarginPercent = .93f;
                        } else {
                            // In landscape, field and bench meet at 0.9 when the bench is hidden
                            // and at 0.65 when it is shown, with the bench height filling the rest
                            // up to 1.0.
                            fieldInfo.heightPercent = .9f;
                            benchInfo.heightPercent = 0.099999994f;
                            benchInfo.topMarginPercent = .9f;
                        }
                        linearBench.requestLayout();

                        benchVisible = false;
                        btnBench.setText(R.string.show_bench);
                    } else {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            fieldInfo.heightPercent = 0.39999998f;
                            linearField.requestLayout();
                            benchInfo.heightPercent = 0.29999998f;
                            benchInfo.topMarginPercent = .7f;
                        } else {
                            fieldInfo.heightPercent = .65f;
                            linearField.requestLayout();
                            benchInfo.heightPercent = .35f;
                            benchInfo.topMarginPercent = .65f;
                        }
                        linearBench.requestLayout();

                        benchVisible = true;
                        btnBench.setText(R.string.hide_bench);
                    }
                } else {
                    // With the list collapsed the field starts at 0.07, so hiding the bench gives
                    // it 0.86 and showing it gives 0.63, ending at 0.93 or 0.70 where the bench
                    // begins. There is no orientation check here, since the button that collapses
                    // the list is wired only outside landscape.
                    if (benchVisible) {
                        linearField.requestLayout();
                        fieldInfo.heightPercent = 0.85999995f;
                        benchInfo.heightPercent = .07f;
                        benchInfo.topMarginPercent = .93f;
                        linearBench.requestLayout();

                        benchVisible = false;
                        btnBench.setText(R.string.show_bench);
                    } else {
                        linearField.requestLayout();
                        fieldInfo.heightPercent = .63f;
                        benchInfo.heightPercent = 0.29999998f;
                        benchInfo.topMarginPercent = .7f;
                        linearBench.requestLayout();
                        benchVisible = true;
                        btnBench.setText(R.string.hide_bench);
                    }
                }
                break;
            case R.id.btnGoBack:
                onBackPressed();
                break;

        }
    }

    /**
     * Writes each slot list back as comma-joined ids, with placeholders as -1, so populateGrid can
     * rebuild the same slots on the next visit. Example: a player with id 5, an empty slot and id
     * 9 give "5,-1,9". Entries in players are not stored; they are whatever squad members the two
     * slot lists leave over.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        StringBuilder startersIds = new StringBuilder();
        for (int i = 0; i < starters.size(); i++) {
            startersIds.append(starters.get(i).getId()).append(",");
        }
        // Drops the trailing comma; the list must hold at least one slot, as setLength rejects -1.
        startersIds.setLength(startersIds.length() - 1);
        StringBuilder substitutesIds = new StringBuilder();
        for (int i = 0; i < substitutes.size(); i++) {
            substitutesIds.append(substitutes.get(i).getId()).append(",");
        }
        substitutesIds.setLength(substitutesIds.length() - 1);
        eleven.setStarters(startersIds.toString());
        eleven.setSubstitutes(substitutesIds.toString());
        DatabaseUtils.updateEleven(getManagerApplication().getDaoSession(), eleven);
    }

    /**
     * Rebuilds the slot lists from the stored Eleven, one slot per token: either the matching
     * player, moved out of players, or an empty placeholder for "-1" or for an id with no match.
     * Example: "3,-1,7" where no player has id 7 gives [player 3, empty, empty].
     */
    private void populateGrid() {

        eleven = DatabaseUtils.getEleven(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(this));
        String[] startersString = eleven.getStarters().split(",");
        for (String s : startersString) {
            // Each entry other than "-1" must parse as an int. An id with no matching player in
            // players keeps its slot, empty, so the lists are never empty when saved.
            int size = starters.size();
            if (!Objects.equals(s, "-1")) {
                for (Player p : players)
                    if (p.getId() == Integer.parseInt(s)) {
                        starters.add(p);
                        // Removing the player from players keeps it from also landing in
                        // substitutes or staying in the list. The break right after is needed
                        // because the enhanced for could throw ConcurrentModificationException if
                        // it kept iterating over the modified list.
                        players.remove(players.indexOf(p));
                        break;
                    }
            }
            // An unchanged size means no player was added for this token, so a placeholder holds
            // its slot.
            if (starters.size() == size)
                starters.add(new Player(-1L));
        }

        // Substitutes are split the same way, from whatever players remain after the starters took
        // theirs.
        String[] substitutesString = eleven.getSubstitutes().split(",");
        for (String s : substitutesString) {
            int size = substitutes.size();
            if (!Objects.equals(s, "-1")) {
                for (Player p : players)
                    if (p.getId() == Integer.parseInt(s)) {
                        substitutes.add(p);
                        players.remove(players.indexOf(p));
                        break;
                    }
            }
            if (substitutes.size() == size)
                substitutes.add(new Player(-1L));
        }
    }

    /**
     * Fills the player details bubble and shows it as a popup at screen point p. Only position
     * codes 1 to 4 get a label; any other code leaves the position text as inflated.
     */
    private void showPopup(Player player, Point p) {
        LinearLayout viewGroup = (LinearLayout) findViewById(R.id.popupBubble);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View newView = inflater.inflate(R.layout.bubble_player_details, viewGroup);

        Bitmap bitmap;
        if (!player.getImage().isEmpty())
            bitmap = Utils.getClip(Utils.getBitmapFromString(player.getImage()));
        else
            bitmap = Utils.getClip(BitmapFactory.decodeResource(getResources(), R.drawable.default_profile));
        ((ImageView) newView.findViewById(R.id.ivBubble)).setImageBitmap(bitmap);
        ((TextView) newView.findViewById(R.id.tvBubbleName)).setText(player.toString());
        switch (player.getPosition()) {
            case 1:
                ((TextView) newView.findViewById(R.id.tvBubblePosition)).setText(getString(R.string.goalkeeper));
                break;
            case 2:
                ((TextView) newView.findViewById(R.id.tvBubblePosition)).setText(getString(R.string.defender));
                break;
            case 3:
                ((TextView) newView.findViewById(R.id.tvBubblePosition)).setText(getString(R.string.midfielder));
                break;
            case 4:
                ((TextView) newView.findViewById(R.id.tvBubblePosition)).setText(getString(R.string.striker));
                break;
        }

        // A new PopupWindow is made for each tap; the field keeps only the latest, so the bubble
        // click in onClick can dismiss it.
        popup = new PopupWindow(this);
        popup.setContentView(newView);
        popup.setFocusable(true);
        // Setting a background along with focus lets touches outside the popup dismiss it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAtLocation(newView, Gravity.NO_GRAVITY, p.x, p.y);
        // The click listener goes on the bubble inside the inflated view, routing to the
        // popupBubble case of onClick.
        newView.findViewById(R.id.popupBubble).setOnClickListener(this);
    }

    /**
     * Shared base for the three adapters. It keeps the list it was given rather than a copy, so
     * changes made by the drag handlers show after notifyDataSetChanged, and getList returns the
     * instance those handlers compare against starters, substitutes and players. getView returns
     * null here and each subclass overrides it.
     */
    private class PlayerBaseAdapter extends BaseAdapter {
        Context context;
        List<Player> list;

        PlayerBaseAdapter(Context context, List<Player> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        public List<Player> getList() {
            return list;
        }

        /**
         * Ids are positions, so they shift whenever slots are swapped or the list is re-sorted.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return null;
        }
    }

    /**
     * Caches a row's child views in its tag so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView name;
        TextView position;
    }

    private static class GridViewHolder {
        ImageView image;
        TextView name;
    }

    private class PlayerListAdapter extends PlayerBaseAdapter {

        PlayerListAdapter(Context context, List<Player> list) {
            super(context, list);
        }

        /**
         * Binds a squad row: the full name from toString and a position badge, with text and
         * background for codes 1 to 4. Any other code keeps whatever badge the recycled row last
         * showed.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                row = ((Activity) context).getLayoutInflater().inflate(R.layout.listitem_players, null);
                ViewHolder holder = new ViewHolder();
                holder.name = (TextView) row.findViewById(R.id.tvName);
                holder.position = (TextView) row.findViewById(R.id.tvPosition);
                row.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) row.getTag();
            String fullName = list.get(position).toString();
            holder.name.setText(fullName);

            switch (list.get(position).getPosition()) {
                case 1:
                    holder.position.setText(R.string.gk);
                    holder.position.setBackground(ContextCompat.getDrawable(context,R.drawable.background_position_gk));
                    break;
                case 2:
                    holder.position.setText(R.string.def);
                    holder.position.setBackground(ContextCompat.getDrawable(context,R.drawable.background_position_df));
                    break;
                case 3:
                    holder.position.setText(R.string.mf);
                    holder.position.setBackground(ContextCompat.getDrawable(context,R.drawable.background_position_mf));
                    break;
                case 4:
                    holder.position.setText(R.string.st);
                    holder.position.setBackground(ContextCompat.getDrawable(context,R.drawable.background_position_st));
                    break;
            }

            // The row's drop listener is replaced on every bind because recycled rows show a
            // different player each time, and the listener must name the player currently
            // displayed.
            row.setOnDragListener(new ItemOnDragListener(list.get(position)));

            return row;
        }
    }

    /**
     * Binds a starter slot. Before binding it trims the list to 30 entries, returning real players
     * from the end to players, then re-sorts players and refreshes their list.
     */
    private class PlayerGridAdapter extends PlayerBaseAdapter {

        PlayerGridAdapter(Context context, List<Player> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Overflowing starters go back to the player list
            while (list.size() > 30) {
                if (list.get(list.size() - 1).getId() != -1)
                    players.add(list.get(list.size() - 1));
                list.remove(list.size() - 1);
            }
            // This runs on each bind, even when nothing was trimmed.
            Collections.sort(players, new PositionComparator());
            playerListAdapter.notifyDataSetChanged();

            View row = convertView;
            if (row == null) {
                row = ((Activity) context).getLayoutInflater().inflate(R.layout.griditem_starter, null);
                GridViewHolder holder = new GridViewHolder();
                holder.image = (ImageView) row.findViewById(R.id.ivPlayerEleven);
                holder.name = (TextView) row.findViewById(R.id.tvPlayerEleven);
                row.setTag(holder);
            }

            GridViewHolder holder = (GridViewHolder) row.getTag();
            // Empty slots clear the image; real players show their stored image or the default
            // profile, clipped.
            if (list.get(position).getId() != -1) {
                if (!list.get(position).getImage().isEmpty())
                    holder.image.setImageBitmap(Utils.getClip(Utils.getBitmapFromString(list.get(position).getImage())));
                else
                    holder.image.setImageBitmap(Utils.getClip(BitmapFactory.decodeResource(getResources(), R.drawable.default_profile)));
            } else
                holder.image.setImageBitmap(null);
            String fullName = list.get(position).getName() + " " + list.get(position).getSurname();
            holder.name.setText(fullName);
            // Selection lets the name scroll if the TextView uses marquee ellipsizing.
            holder.name.setSelected(true);

            row.setOnDragListener(new ItemOnDragListener(list.get(position)));

            return row;
        }
    }

    /**
     * Binds a bench slot, capped at 15 entries in the same way as the starters, but without
     * re-sorting players or refreshing their list. Empty slots show a substitute placeholder icon.
     */
    private class SubstituteGridAdapter extends PlayerBaseAdapter {

        SubstituteGridAdapter(Context context, List<Player> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Overflowing substitutes go back to the player list
            while (list.size() > 15) {
                if (list.get(list.size() - 1).getId() != -1)
                    players.add(list.get(list.size() - 1));
                list.remove(list.size() - 1);
            }

            View row = convertView;
            if (row == null) {
                row = ((Activity) context).getLayoutInflater().inflate(R.layout.griditem_starter, null);
                GridViewHolder holder = new GridViewHolder();
                holder.image = (ImageView) row.findViewById(R.id.ivPlayerEleven);
                holder.name = (TextView) row.findViewById(R.id.tvPlayerEleven);
                row.setTag(holder);
            }

            GridViewHolder holder = (GridViewHolder) row.getTag();
            if (list.get(position).getId() == -1)
                holder.image.setImageResource(R.drawable.ic_sub_placeholder);
            else {
                Bitmap bitmap;
                if (!list.get(position).getImage().isEmpty())
                    bitmap = Utils.getClip(Utils.getBitmapFromString(list.get(position).getImage()));
                else
                    bitmap = Utils.getClip(BitmapFactory.decodeResource(getResources(), R.drawable.default_profile));
                holder.image.setImageBitmap(bitmap);
            }
            String fullName = list.get(position).getName() + " " + list.get(position).getSurname();
            holder.name.setText(fullName);
            holder.name.setSelected(true);

            row.setOnDragListener(new ItemOnDragListener(list.get(position)));

            return row;
        }
    }

    /**
     * Creates the two slot lists empty and loads every player of the current squad, sorted by
     * PositionComparator; the first players assignment is replaced by the database result.
     */
    private void initItems() {
        players = new ArrayList<>();
        starters = new ArrayList<>();
        substitutes = new ArrayList<>();
        players = DatabaseUtils.getAllPlayersBySquadId(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(this));
        Collections.sort(players, new PositionComparator());
    }

    /**
     * Drop target for a single row. Its player is the one shown in that row when it was bound,
     * while the PassObject names the dragged one.
     */
    private class ItemOnDragListener implements View.OnDragListener {

        Player player;

        ItemOnDragListener(Player player) {
            this.player = player;
        }

        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                // Opts the row out of drags that began on an empty slot.
                case DragEvent.ACTION_DRAG_STARTED:
                    PassObject data = (PassObject) event.getLocalState();
                    if (data.player.getId() == -1) return false;
                    break;
                // The row is tinted while a drag hovers over it and cleared on exit, on drop and
                // when the drag ends.
                case DragEvent.ACTION_DRAG_ENTERED:
                    v.setBackgroundColor(0x30000000);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    v.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    v.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case DragEvent.ACTION_DROP:

                    data = (PassObject) event.getLocalState();
                    View view = data.view;
                    Player player = data.player;
                    // This local player shadows the field and is the dragged one; newPosition
                    // below uses this.player, the row's occupant.
                    if (player.getId() == -1) return false;
                    List<Player> sourceList = data.sourceList;

                    PlayerBaseAdapter sourceAdapter = (PlayerBaseAdapter) ((AbsListView) view.getParent()).getAdapter();
                    PlayerBaseAdapter targetAdapter = (PlayerBaseAdapter) ((AbsListView) v.getParent()).getAdapter();

                    List<Player> targetList = targetAdapter.getList();
                    int currentPosition = sourceList.indexOf(player);
                    int newPosition = targetList.indexOf(this.player);
                    // The outer test skips dropping a player onto its own row. Each branch then
                    // either swaps the two entries or, when the target slot is empty, moves the
                    // player and leaves a placeholder, so slot counts stay fixed.
                    if (sourceList != targetList || currentPosition != newPosition) {
                        // Moves between starters and bench. Example: a starter at index 2 dropped
                        // on bench index 4, which holds player B, gives starters[2] = B and
                        // substitutes[4] = the starter.
                        if ((sourceList == starters && targetList == substitutes) || (sourceList == substitutes && targetList == starters)) {
                            if (targetList.get(newPosition).getId() != -1) {
                                sourceList.set(currentPosition, targetList.get(newPosition));
                                targetList.set(newPosition, player);
                            } else {
                                sourceList.set(currentPosition, new Player(-1L));
                                targetList.set(newPosition, player);
                            }
                        } else if (sourceList == targetList) {
                            // Reordering within one list: swap with the row's occupant, or leave
                            // an empty slot behind when the row was empty.
                            if (targetList.get(newPosition).getId() != -1) {
                                targetList.set(currentPosition, targetList.get(newPosition));
                                targetList.set(newPosition, player);
                            } else {
                                targetList.set(currentPosition, new Player(-1L));
                                targetList.set(newPosition, player);
                            }
                        } else if (sourceList == players && (targetList == starters || targetList == substitutes)) {
                            // From the squad list into a slot: an empty slot takes the player, who
                            // leaves players. An occupied slot sends its occupant into players at
                            // the dragged player's index, and the sort below reorders it.
                            if (targetList.get(newPosition).getId() == -1) {
                                sourceList.remove(currentPosition);
                                targetList.set(newPosition, player);
                            } else {
                                sourceList.set(currentPosition, targetList.get(newPosition));
                                targetList.set(newPosition, player);
                            }
                        } else if ((sourceList == starters || sourceList == substitutes) && targetList == players) {
                            // From a slot to the squad list: swap with the row's player when it is
                            // found in players; otherwise empty the slot and append the player.
                            if (newPosition > -1) {
                                sourceList.set(currentPosition, targetList.get(newPosition));
                                targetList.set(newPosition, player);
                            } else {
                                sourceList.set(currentPosition, new Player(-1L));
                                targetList.add(player);
                            }
                        }
                        // players is re-sorted because entries entering it may be out of
                        // PositionComparator order; both adapters are refreshed since both lists
                        // may have changed.
                        Collections.sort(players, new PositionComparator());
                        sourceAdapter.notifyDataSetChanged();
                        targetAdapter.notifyDataSetChanged();

                    }
                    v.setBackgroundColor(Color.TRANSPARENT);

                    break;
            }
            return true;
        }
    }

    /**
     * Drag local state: the long-pressed view, the dragged player and the list that held it,
     * captured when the drag starts.
     */
    private class PassObject {
        Player player;
        List<Player> sourceList;
        View view;

        PassObject(View v, Player player, List<Player> sourceList) {
            this.view = v;
            this.player = player;
            this.sourceList = sourceList;
        }
    }
}
