/*
 * Lists players for one statistic, one card per Player, with a photo, name, position and a count
 * picked by the type given at construction. onBindViewHolder reads the player at the row's
 * position and chooses the count getter by type. Taps on the card reach the caller's OnClick with
 * the adapter position. The list is held by reference and read directly by getItemCount and
 * binding.
 */
package welnevio.footballcoach.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import welnevio.footballcoach.R;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.utils.Utils;

import java.util.ArrayList;

public class StatsRecyclerAdapter extends RecyclerView.Adapter<StatsRecyclerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Player> players;
    /**
     * Only 1 to 4 set a count in onBindViewHolder; any other value leaves tvQuantity with whatever
     * text the layout or a previous bind gave it.
     */
    private int type; // 1: goals, 2: assists, 3: yellows, 4: reds
    private OnClick onClick;

    public StatsRecyclerAdapter(Context context, ArrayList<Player> players, int type, OnClick onClick) {
        this.context = context;
        this.players = players;
        this.type = type;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.listitem_stats, parent, false);

        // Return a new holder instance
        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Player player = players.get(position);

        // Both a stored image decoded by Utils.getBitmapFromString and the default_profile
        // drawable pass through Utils.getClip, so every row's photo is treated the same way. The
        // stored image is decoded only when its string is not empty.
        Bitmap bitmap;
        if (!player.getImage().isEmpty()) {
            bitmap = Utils.getClip(Utils.getBitmapFromString(player.getImage()));
        } else {
            bitmap = Utils.getClip(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_profile));
        }
        holder.ivPlayer.setImageBitmap(bitmap);
        holder.tvName.setText(player.toString());
        holder.tvPosition.setText(players.get(position).getPositionString(context));
        // For example, type 2 with a player whose getAssists returns 3 shows "3".
        switch (type) {
            case 1:
                holder.tvQuantity.setText(String.valueOf(player.getGoals()));
                break;
            case 2:
                holder.tvQuantity.setText(String.valueOf(player.getAssists()));
                break;
            case 3:
                holder.tvQuantity.setText(String.valueOf(player.getYellows()));
                break;
            case 4:
                holder.tvQuantity.setText(String.valueOf(player.getReds()));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        int position;
        ImageView ivPlayer;
        TextView tvName, tvPosition, tvQuantity;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Only the card is wired as a listener, and onClick checks its id before calling back.
            itemView.findViewById(R.id.cardPlayer).setOnClickListener(this);

            ivPlayer = itemView.findViewById(R.id.ivPlayer);
            tvName = itemView.findViewById(R.id.tvName);
            tvPosition = itemView.findViewById(R.id.tvPosition);
            tvQuantity = itemView.findViewById(R.id.tvQuantity);

            position = getLayoutPosition();
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.cardPlayer)
                onClick.onClick(view, getAdapterPosition());
        }
    }

    /**
     * Callback for a tap on a player card, with the row's adapter position.
     */
    public interface OnClick {
        void onClick(View view, int position);
    }
}
