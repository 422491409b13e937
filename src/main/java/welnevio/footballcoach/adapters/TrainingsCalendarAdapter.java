/*
 * Lists trainings as cards showing a name and a duration, one per Training in the list given at
 * construction. Card taps reach the caller's OnClick with the adapter position. The list is held
 * by reference, so getItemCount and onBindViewHolder read its current contents.
 */
package welnevio.footballcoach.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import welnevio.footballcoach.R;
import welnevio.footballcoach.objects.Training;

import java.util.ArrayList;
import java.util.Locale;

public class TrainingsCalendarAdapter extends RecyclerView.Adapter<TrainingsCalendarAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Training> trainings;
    private OnClick onClick;

    public TrainingsCalendarAdapter(Context context, ArrayList<Training> trainings, OnClick onClick) {
        this.context = context;
        this.trainings = trainings;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.item_training, parent, false);

        // Return a new holder instance
        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Training training = trainings.get(position);

        holder.tvName.setText(training.getName());
        // Formats the duration as its number followed by an apostrophe, using the device locale
        // for the digits; a duration of 90 shows as 90'.
        holder.tvDuration.setText(String.format(Locale.getDefault(), "%d'", training.getDuration()));
    }

    @Override
    public int getItemCount() {
        return trainings.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvName, tvDuration;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Only the card gets a listener, and onClick checks its id before calling back.
            itemView.findViewById(R.id.cardTraining).setOnClickListener(this);

            tvName = itemView.findViewById(R.id.tvName);
            tvDuration = itemView.findViewById(R.id.tvDuration);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.cardTraining)
                onClick.onClick(view, getAdapterPosition());
        }
    }

    /**
     * Callback for a tap on a training card with its adapter position, which can be
     * RecyclerView.NO_POSITION if the row was removed before the tap is handled.
     */
    public interface OnClick {
        void onClick(View view, int position);
    }
}
