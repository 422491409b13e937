/*
 * Binds a RecyclerView of match starters to cards, each showing either a player's name, position
 * and photo or an add-starter prompt. It shares the players list it is given by reference with its
 * caller, which changes the list and calls notifyDataSetChanged. Card taps are forwarded to
 * OnPlayerSelected with the tapped adapter position.
 */
package welnevio.footballcoach.matches.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import welnevio.footballcoach.R;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.utils.Utils;

import java.util.ArrayList;

public class MatchStartersAdapter extends RecyclerView.Adapter<MatchStartersAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Player> players;
    private OnPlayerSelected onPlayerSelected;

    /**
     * Implemented by the caller to decide what a tap does; position indexes the shared players
     * list.
     */
    public interface OnPlayerSelected {
        void onSelect(View view, int position);
    }

    public MatchStartersAdapter(Context context, ArrayList<Player> players, OnPlayerSelected onPlayerSelected) {
        this.context = context;
        this.players = players;
        this.onPlayerSelected = onPlayerSelected;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout layoutPlayer;
        ImageView ivPlayer;
        TextView tvName;
        TextView tvPosition;
        TextView tvAddStarter;

        ViewHolder(View view) {
            super(view);
            layoutPlayer = (LinearLayout) view.findViewById(R.id.layoutPlayer);
            ivPlayer = (ImageView) view.findViewById(R.id.ivPlayer);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvPosition = (TextView) view.findViewById(R.id.tvPosition);
            tvAddStarter = (TextView) view.findViewById(R.id.tvAddStarter);

            // Only the cardPlayer view gets this listener, so onClick's switch matches just that
            // id.
            view.findViewById(R.id.cardPlayer).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cardPlayer:
                    // getAdapterPosition gives the holder's current position, so a tap still maps
                    // to the right player after the list shifts.
                    onPlayerSelected.onSelect(view, getAdapterPosition());
                    break;
            }
        }
    }

    @Override
    public MatchStartersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_match_player, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Player player = players.get(position);

        // Ids above zero are real players. The placeholder with id -1, or any id at or below zero,
        // shows only the add-starter text.
        if (player.getId() > 0) {
            holder.tvAddStarter.setVisibility(View.GONE);
            holder.layoutPlayer.setVisibility(View.VISIBLE);
            holder.tvName.setText(player.toString());

            // Position codes 1 to 4 map to goalkeeper, defender, midfielder and striker; any other
            // code sets no text.
            switch (player.getPosition()) {
                case 1:
                    holder.tvPosition.setText(context.getString(R.string.goalkeeper));
                    break;
                case 2:
                    holder.tvPosition.setText(context.getString(R.string.defender));
                    break;
                case 3:
                    holder.tvPosition.setText(context.getString(R.string.midfielder));
                    break;
                case 4:
                    holder.tvPosition.setText(context.getString(R.string.striker));
                    break;
                default:
                    break;
            }

            // An empty image string uses the bundled default profile picture; otherwise the stored
            // string is decoded to a Bitmap. Both pass through Utils.getClip before display.
            if (player.getImage().equals("")) {
                Bitmap defaultProfile = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_profile);

                holder.ivPlayer.setImageBitmap(Utils.getClip(defaultProfile));
            } else {
                holder.ivPlayer.setImageBitmap(Utils.getClip(Utils.getBitmapFromString(player.getImage())));
            }
        } else {
            holder.tvAddStarter.setVisibility(View.VISIBLE);
            holder.layoutPlayer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return players.size();
    }
}
