/*
 * Lists players, each with a checkbox. A box starts checked when the player's id, as a string,
 * appears in the assistants list. Checkbox changes go to the OnCheckListener with the row's
 * adapter position. The adapter never edits the assistants list itself, so the caller must keep it
 * in step.
 */
package welnevio.footballcoach.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import welnevio.footballcoach.R;
import welnevio.footballcoach.objects.Player;

import java.util.ArrayList;
import java.util.List;

public class AssistantsAdapter extends RecyclerView.Adapter<AssistantsAdapter.ViewHolder> {

    private ArrayList<Player> players;
    /**
     * Player ids stored as strings; for example, id 12 is matched by "12".
     */
    private List<String> assistants;
    private OnCheckListener listener;

    public interface OnCheckListener {
        void onCheckListener(int position, boolean check);
    }

    public AssistantsAdapter(ArrayList<Player> players, List<String> assistants, OnCheckListener listener) {
        this.players = players;
        this.assistants = assistants;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_assistant, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows are never recycled, so a box checked for one player cannot carry over to another;
        // bind only ever sets checked to true.
        holder.setIsRecyclable(false);
        Player player = players.get(position);
        holder.tvName.setText(player.toString());
        // The listener is attached in the constructor, so checking a box here also fires
        // onCheckListener during binding.
        if(assistants.contains(String.valueOf(player.getId())))
            holder.cbAssisted.setChecked(true);
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

        TextView tvName;
        CheckBox cbAssisted;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView)itemView.findViewById(R.id.tvName);
            cbAssisted = (CheckBox)itemView.findViewById(R.id.cbAssisted);
            cbAssisted.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // getAdapterPosition indexes players, the same list that onBindViewHolder reads.
            listener.onCheckListener(getAdapterPosition(), isChecked);
        }
    }

}
