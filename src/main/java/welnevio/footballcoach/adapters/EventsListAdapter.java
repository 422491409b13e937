/*
 * Shows a match's events as cards. Each card has an icon for the event type, the minute, and the
 * player, looked up in the database by the event's player id. Tapping a card deletes nothing here:
 * it hands the view and adapter position to OnDeleteEvent. The caller owns the events list and any
 * removal and notify call.
 */
package welnevio.footballcoach.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import welnevio.footballcoach.R;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.DaoSession;
import welnevio.footballcoach.objects.Event;
import welnevio.footballcoach.objects.Player;

import java.util.ArrayList;

public class EventsListAdapter extends RecyclerView.Adapter<EventsListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Event> events;
    private DaoSession daoSession;
    private OnDeleteEvent deleteEvent;

    public interface OnDeleteEvent {
        void onDelete(View view, int position);
    }

    public EventsListAdapter(Context context, ArrayList<Event> events, DaoSession daoSession, OnDeleteEvent deleteEvent) {
        this.context = context;
        this.events = events;
        this.daoSession = daoSession;
        this.deleteEvent = deleteEvent;
    }

    @Override
    public EventsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_match_event, parent, false);
        EventsListAdapter.ViewHolder holder = new EventsListAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(EventsListAdapter.ViewHolder holder, int position) {
        Event event = events.get(position);
        // Runs a database lookup on each bind; the toString call below needs the id to resolve to
        // a player.
        Player player = DatabaseUtils.getPlayer(daoSession, event.getPlayerId());
        holder.tvPlayer.setText(player.toString());
        holder.tvMinute.setText(String.valueOf(event.getMinute()));
        // Minute and player text are written before the switch so that type 7 can overwrite them.
        // A type outside 1 to 7 sets no icon, leaving whatever the reused holder showed.
        switch (events.get(position).getType()) {
            case 1:
                holder.ivIcon.setImageResource(R.mipmap.goal);
                break;
            case 2:
                holder.ivIcon.setImageResource(R.mipmap.assist);
                break;
            case 3:
                holder.ivIcon.setImageResource(R.mipmap.yellow);
                break;
            case 4:
                holder.ivIcon.setImageResource(R.mipmap.red);
                break;
            case 5:
                holder.ivIcon.setImageResource(R.mipmap.sub_in);
                break;
            case 6:
                holder.ivIcon.setImageResource(R.mipmap.sub_out);
                break;
            case 7:
                // Type 7 shows no minute and builds its text from the conceded_goals format, with
                // the player's name and the event quantity as arguments.
                holder.tvMinute.setText("");
                holder.ivIcon.setImageResource(R.mipmap.conceded_goal);
                holder.tvPlayer.setText(String.format(context.getString(R.string.conceded_goals), player.toString(), event.getQuantity()));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView ivIcon;
        TextView tvMinute, tvPlayer;

        public ViewHolder(View view) {
            super(view);
            ivIcon = (ImageView)view.findViewById(R.id.ivIcon);
            tvMinute = (TextView)view.findViewById(R.id.tvMinute);
            tvPlayer = (TextView)view.findViewById(R.id.tvPlayer);
            view.findViewById(R.id.cardEvent).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the card has this listener, so every click it receives matches this id.
            switch (view.getId()) {
                case R.id.cardEvent:
                    deleteEvent.onDelete(view, getAdapterPosition());
                    break;
            }
        }
    }
}
