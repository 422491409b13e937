/*
 * ArrayAdapter that shows federations with a badge, name and state, read from the list passed to
 * the constructor.
 */
package welnevio.footballcoach.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import welnevio.footballcoach.R;
import welnevio.footballcoach.objects.Federation;

import java.util.ArrayList;

public class FederationsAdapter extends ArrayAdapter<Federation> {

    private ArrayList<Federation> federations;

    public FederationsAdapter(Context context, ArrayList<Federation> federations) {
        super(context, R.layout.listitem_federation, federations);
        this.federations = federations;
    }

    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {
        // A new row is inflated on every call and the view passed in is never reused, so no state
        // from another row can remain. With a null root, the layout's own root layout attributes
        // are not applied.
        view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_federation, null);
        Federation federation = federations.get(position);
        ((ImageView)view.findViewById(R.id.ivBadge)).setImageResource(federation.getBadge());
        ((TextView)view.findViewById(R.id.tvName)).setText(federation.getName());
        ((TextView)view.findViewById(R.id.tvState)).setText(federation.getState());
        return view;
    }

}
