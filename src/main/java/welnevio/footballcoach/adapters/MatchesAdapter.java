/*
 * Shows matches as preview cards. Each card has the rival with a home or away abbreviation, the
 * time, the result or a to-be-played label, and a side bar coloured by match type. Taps on the
 * card and on its edit button both go to one OnClick callback with the adapter position. The
 * callback tells the two apart by the view's id.
 */
package welnevio.footballcoach.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import welnevio.footballcoach.R;
import welnevio.footballcoach.objects.Match;

import java.util.ArrayList;
import java.util.Locale;

public class MatchesAdapter extends RecyclerView.Adapter<MatchesAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Match> matches;
    private OnClick onClick;

    public interface OnClick {
        void onClick(View view, int position);
    }

    public MatchesAdapter(Context context, ArrayList<Match> matches, OnClick onClick) {
        this.context = context;
        this.matches = matches;
        this.onClick = onClick;
    }

    @Override
    public MatchesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_match_preview, parent, false);
        MatchesAdapter.ViewHolder holder = new MatchesAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MatchesAdapter.ViewHolder holder, int position) {
        Match match = matches.get(position);
        // The rival name and the abbreviation string are joined by one space; for example, a home
        // match against Lions shows Lions, a space, then the abrv_home text.
        if(match.isHome())
            holder.tvRival.setText(String.format(Locale.getDefault(), "%s %s", match.getRival(), context.getResources().getString(R.string.abrv_home)));
        else
            holder.tvRival.setText(String.format(Locale.getDefault(), "%s %s", match.getRival(), context.getResources().getString(R.string.abrv_away)));
        holder.tvTime.setText(match.getTime());
        // Both branches set the text, so a reused card never keeps an old result.
        if(match.isPlayed()) {
            holder.tvResult.setText(match.getResult());
        } else {
            holder.tvResult.setText(context.getString(R.string.to_be_played));
        }
        // Types 1, 2 and 3 map to the friendly, league and tournament colours; any other type
        // leaves the bar colour as the reused view had it.
        switch(match.getType()) {
            case 1:
                holder.sideBar.setBackgroundColor(ContextCompat.getColor(context, R.color.match_friendly));
                break;
            case 2:
                holder.sideBar.setBackgroundColor(ContextCompat.getColor(context, R.color.match_league));
                break;
            case 3:
                holder.sideBar.setBackgroundColor(ContextCompat.getColor(context, R.color.match_tournament));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvRival, tvResult, tvTime;
        View sideBar;
        int position;

        public ViewHolder(View v) {
            super(v);
            v.findViewById(R.id.cardMatch).setOnClickListener(this);
            v.findViewById(R.id.btnEdit).setOnClickListener(this);
            tvRival = (TextView)v.findViewById(R.id.tvRival);
            tvResult = (TextView)v.findViewById(R.id.tvLastResult);
            tvTime = (TextView)v.findViewById(R.id.tvTime);
            sideBar = v.findViewById(R.id.sideBar);
            position = getLayoutPosition();
        }

        @Override
        public void onClick(View view) {
            // The two cases make the same call and differ only in the view passed on.
            switch (view.getId()) {
                case R.id.btnEdit:
                    onClick.onClick(view, getAdapterPosition());
                    break;
                case R.id.cardMatch:
                    onClick.onClick(view, getAdapterPosition());
                    break;
            }
        }
    }
}
