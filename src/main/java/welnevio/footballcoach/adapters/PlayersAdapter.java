/*
 * Shows players as cards with a clipped photo, name, surname, age and nationality flag. The
 * adapter takes an extra int at construction and passes it back as listPosition on every click.
 * This lets one OnClick serve several player lists and know which list a tap came from. Both the
 * card and its more button report to that callback, which tells them apart by view id.
 */
package welnevio.footballcoach.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import welnevio.footballcoach.R;
import welnevio.footballcoach.countryPicker.CountryPicker;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class PlayersAdapter extends RecyclerView.Adapter<PlayersAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Player> players;
    private OnClick onClick;
    /**
     * Names this adapter's list to the callback. It is unrelated to row positions and is shadowed
     * by the parameter of onBindViewHolder.
     */
    private int position;

    public interface OnClick {
        void onClick(View view, int position, int listPosition);
    }

    public PlayersAdapter(Context context, ArrayList<Player> players, OnClick onClick, int position) {
        this.context = context;
        this.players = players;
        this.onClick = onClick;
        this.position = position;
    }

    @Override
    public PlayersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player, parent, false);
        PlayersAdapter.ViewHolder holder = new PlayersAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(PlayersAdapter.ViewHolder holder, int position) {
        Player player = players.get(position);
        // A non-empty image string is turned into a bitmap by Utils.getBitmapFromString; otherwise
        // the default profile drawable is used. Both pass through Utils.getClip, and both branches
        // set the bitmap, so no recycled photo remains.
        if(!player.getImage().isEmpty())
            holder.ivPlayer.setImageBitmap(Utils.getClip(Utils.getBitmapFromString(player.getImage())));
        else
            holder.ivPlayer.setImageBitmap(Utils.getClip(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_profile)));
        holder.tvName.setText(player.getName());
        holder.tvSurname.setText(player.getSurname());
        // An age of zero or below counts as unknown and shows three dashes; an age of 17 is
        // formatted into the age string.
        if(player.getAge()>0) {
            holder.tvAge.setText(String.format(Locale.getDefault(), context.getString(R.string.age), player.getAge()));
        } else {
            holder.tvAge.setText("---");
        }
        // Flag and country are only set when a nationality is present; otherwise a recycled row's
        // are cleared.
        if(!player.getNationality().isEmpty()) {
            String uri = new CountryPicker().getDrawableName(player.getNationality(), context);
            // CountryPicker maps the nationality to a drawable name, which is then resolved by
            // name at runtime; getIdentifier returns 0 when no drawable has that name.
            int imageResource = context.getResources().getIdentifier(uri, "drawable", context.getPackageName());
            holder.ivFlag.setImageResource(imageResource);
            holder.tvCountry.setText(player.getNationality());
        } else {
            holder.ivFlag.setImageDrawable(null);
            holder.tvCountry.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvName, tvSurname, tvAge, tvCountry;
        ImageView ivFlag, ivPlayer, btnMore;

        public ViewHolder(View view) {
            super(view);
            view.findViewById(R.id.cardPlayer).setOnClickListener(this);
            tvName = (TextView)view.findViewById(R.id.tvName);
            tvSurname = (TextView)view.findViewById(R.id.tvSurname);
            tvAge = (TextView)view.findViewById(R.id.tvAge);
            tvCountry = (TextView)view.findViewById(R.id.tvCountry);
            ivFlag = (ImageView)view.findViewById(R.id.ivFlag);
            ivPlayer = (ImageView)view.findViewById(R.id.ivPlayer);
            btnMore = (ImageView)view.findViewById(R.id.btnMore);
            btnMore.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Both ids send the same arguments; the callback reads the view's id to tell a card
            // tap from the more button.
            switch (view.getId()) {
                case R.id.cardPlayer:
                    onClick.onClick(view, getAdapterPosition(), position);
                    break;
                case R.id.btnMore:
                    onClick.onClick(view, getAdapterPosition(), position);
                    break;
            }
        }
    }
}
