/*
 * Shows a list of squads in a RecyclerView, one card per Squad from the list given at
 * construction. onCreateViewHolder inflates each card and onBindViewHolder fills it, drawing
 * either a real squad or a create-squad entry depending on the squad's id. Taps on the card or on
 * its more button reach the caller's OnClick together with the adapter position. The list is held
 * by reference, so changes the caller makes to it appear once the adapter is notified.
 */
package welnevio.footballcoach.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import welnevio.footballcoach.R;
import welnevio.footballcoach.objects.Squad;
import welnevio.footballcoach.utils.Utils;

import java.util.ArrayList;

public class SquadsAdapter extends RecyclerView.Adapter<SquadsAdapter.ViewHolder> {

    /**
     * Used during binding to decode the default squad drawable from the app's resources.
     */
    private Context context;
    /**
     * Not copied here, so getItemCount and onBindViewHolder read the caller's list directly and
     * its size and order define the rows.
     */
    private ArrayList<Squad> squads;
    /**
     * Receives taps on both the card and the more button.
     */
    private OnClick onClick;

    public SquadsAdapter(Context context, ArrayList<Squad> squads, OnClick onClick) {
        this.context = context;
        this.squads = squads;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is used for inflation, and attachToRoot false leaves adding the
        // view to RecyclerView itself.
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.listitem_squads, parent, false);

        // Return a new holder instance
        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Squad squad = squads.get(position);

        // A negative id marks the create-squad entry. Its labels and values are blanked, the
        // default image is shown, the create prompt appears and the more button is hidden. A real
        // squad restores all of these, since its row may be one recycled from that entry or from
        // another squad.
        if (squad.getId() > -1) {
            // Utils.getBitmapFromString is only called with a non-empty image string. When the
            // string is empty, the default image is shown.
            if (!squad.getImage().isEmpty()) {
                holder.ivSquad.setImageBitmap(Utils.getBitmapFromString(squad.getImage()));
            } else {
                holder.ivSquad.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_squad));
            }
            holder.tvNameLabel.setText(R.string.name);
            holder.tvCategoryLabel.setText(R.string.squad_category);
            holder.tvSeasonLabel.setText(R.string.squad_season);
            holder.tvName.setText(squad.getName());
            // An empty category clears tvCategory.
            if (!squad.getCategory().isEmpty()) {
                holder.tvCategory.setText(squad.getCategory());
            } else {
                holder.tvCategory.setText("");
            }
            holder.tvSeason.setText(squad.getSeason());
            holder.tvCreateSquad.setVisibility(View.GONE);
            holder.btnMore.setVisibility(View.VISIBLE);
        } else {
            holder.ivSquad.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_squad));
            holder.tvNameLabel.setText("");
            holder.tvCategoryLabel.setText("");
            holder.tvSeasonLabel.setText("");
            holder.tvName.setText("");
            holder.tvCategory.setText("");
            holder.tvSeason.setText("");
            holder.tvCreateSquad.setVisibility(View.VISIBLE);
            holder.btnMore.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Any negative-id create-squad entry counts as a row, since it sits in the same list as
        // the real squads.
        return squads.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        int position;
        ImageView ivSquad, btnMore;
        TextView tvNameLabel, tvCategoryLabel, tvSeasonLabel;
        TextView tvName, tvCategory, tvSeason;
        TextView tvCreateSquad;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The whole card and btnMore both use this holder as their listener, so onClick tells
            // them apart by view id.
            itemView.findViewById(R.id.cardSquad).setOnClickListener(this);

            ivSquad = itemView.findViewById(R.id.ivSquad);
            tvNameLabel = itemView.findViewById(R.id.tvSquadName);
            tvCategoryLabel = itemView.findViewById(R.id.tvSquadCategory);
            tvSeasonLabel = itemView.findViewById(R.id.tvSquadSeason);
            tvName = itemView.findViewById(R.id.tvName);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            tvSeason = itemView.findViewById(R.id.tvSeason);
            tvCreateSquad = itemView.findViewById(R.id.tvCreateSquad);
            btnMore = itemView.findViewById(R.id.btnMore);
            btnMore.setOnClickListener(this);

            position = getLayoutPosition();
        }

        @Override
        public void onClick(View view) {
            // Both cases pass the tapped view, so the caller can tell the more button from the
            // card by its id. getAdapterPosition gives the current adapter position and can be
            // RecyclerView.NO_POSITION if the item was removed before the tap is handled.
            switch (view.getId()) {
                case R.id.cardSquad:
                    onClick.onClick(view, getAdapterPosition());
                    break;
                case R.id.btnMore:
                    onClick.onClick(view, getAdapterPosition());
                    break;
            }
        }
    }

    /**
     * Callback for a tap on a squad card or its more button, with the row's adapter position.
     */
    public interface OnClick {
        void onClick(View view, int position);
    }
}
