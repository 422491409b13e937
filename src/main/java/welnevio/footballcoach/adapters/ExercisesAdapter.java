/*
 * Drag-reorderable list of training exercises built on DragItemAdapter. The constructor passes
 * exercises to setItemList and also keeps the reference, which onBindViewHolder reads by position.
 * Tapping a card opens its context menu. The menu's edit and delete entries report the row's
 * current adapter position through OnMenuItemClick, and the caller changes the data.
 */
package welnevio.footballcoach.adapters;

import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.woxthebox.draglistview.DragItemAdapter;

import welnevio.footballcoach.R;
import welnevio.footballcoach.objects.Exercise;

import java.util.ArrayList;
import java.util.Locale;

public class ExercisesAdapter extends DragItemAdapter<Exercise, ExercisesAdapter.ViewHolder> {

    private ArrayList<Exercise> exercises;
    private OnMenuItemClick onMenuItemClick;

    public interface OnMenuItemClick {
        void onEditClick(int position);
        void onDeleteClick(int position);
    }

    public ExercisesAdapter(ArrayList<Exercise> exercises, OnMenuItemClick onMenuItemClick) {

        this.exercises = exercises;
        this.onMenuItemClick = onMenuItemClick;
        // Stable ids let a row keep its identity while it moves; getUniqueItemId supplies them.
        setHasStableIds(true);
        setItemList(exercises);
    }

    @Override
    public long getUniqueItemId(int position) {
        // The id is the exercise's hashCode widened to long, so two exercises with equal hash
        // codes get the same id.
        return exercises.get(position).hashCode();
    }

    @Override
    public ExercisesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exercise, parent, false);
        return new ExercisesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExercisesAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Exercise exercise = exercises.get(position);
        holder.position = position;
        holder.ivIcon.setImageResource(exercise.getIcon());
        holder.tvName.setText(exercise.getName());
        // Shows minutes with a trailing apostrophe; for example, time 15 shows 15'.
        holder.tvDuration.setText(String.format(Locale.getDefault(),"%d\'", exercise.getTime()));
        // Only type 3 exercises show material, and only when it is non-empty. Every other case
        // hides the view, so a reused row never shows stale material.
        if(exercise.getType() == 3) {
            if(exercise.getMaterial().equals(""))
                holder.tvMaterial.setVisibility(View.GONE);
            else {
                // A recycled row may have hidden it.
                holder.tvMaterial.setVisibility(View.VISIBLE);
                holder.tvMaterial.setText(exercise.getMaterial());
            }
        }
        else
            holder.tvMaterial.setVisibility(View.GONE);
        // The description follows the same rule: hidden when empty, made visible again otherwise,
        // because rows are reused.
        if(exercise.getDescription().equals(""))
            holder.tvDescription.setVisibility(View.GONE);
        else {
            holder.tvDescription.setVisibility(View.VISIBLE);
            holder.tvDescription.setText(exercise.getDescription());
        }

    }

    class ViewHolder extends DragItemAdapter.ViewHolder implements View.OnCreateContextMenuListener {

        int position;

        TextView tvName, tvDuration, tvDescription, tvMaterial;
        ImageView ivIcon;
        View card;

        public ViewHolder(View itemView) {
            // ivIcon is given as the drag handle and false turns off drag-on-long-press, so
            // dragging starts from the icon.
            super(itemView, R.id.ivIcon, false);
            itemView.setOnCreateContextMenuListener(this);
            card = itemView.findViewById(R.id.card);
            // A plain tap on the card opens the same context menu that a long press would.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemView.showContextMenu();
                }
            });
            tvName = (TextView)itemView.findViewById(R.id.tvName);
            tvDuration = (TextView)itemView.findViewById(R.id.tvDuration);
            tvMaterial = (TextView)itemView.findViewById(R.id.tvMaterial);
            tvDescription = (TextView)itemView.findViewById(R.id.tvDescription);
            ivIcon = (ImageView)itemView.findViewById(R.id.ivIcon);
        }

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            // Both entries use the adapter position as their item id, and each listener reads
            // getAdapterPosition again when clicked.
            MenuItem itemEdit = contextMenu.add(Menu.NONE, getAdapterPosition(), Menu.NONE, R.string.edit);
            MenuItem itemDelete = contextMenu.add(Menu.NONE, getAdapterPosition(), Menu.NONE, R.string.delete);
            itemEdit.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    onMenuItemClick.onEditClick(getAdapterPosition());
                    // Returning false leaves the click unconsumed, so the normal menu dispatch,
                    // such as the host's onContextItemSelected, still runs.
                    return false;
                }
            });
            itemDelete.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    onMenuItemClick.onDeleteClick(getAdapterPosition());
                    return false;
                }
            });
        }
    }
}
