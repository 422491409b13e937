/*
 * Lists matches as result rows, each starting with the rival and location. A played match also
 * shows its result, date and a text colour chosen by the outcome sign. An unplayed match shows
 * only its scheduled date. Text and sign come from Utils.
 */
package welnevio.footballcoach.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import welnevio.footballcoach.R;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.utils.Utils;

import java.util.ArrayList;

public class ResultsAdapter extends ArrayAdapter<Match> {

    private ArrayList<Match> matches;

    public ResultsAdapter(Context context, ArrayList<Match> matches) {
        // The layout given to the base class is not used for rows, because getView inflates its
        // own.
        super(context, android.R.layout.simple_list_item_1, matches);
        this.matches = matches;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates a new row on each call, so hiding tvInfo below never affects another row.
        view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_resultado, null);
        TextView tvRival = (TextView)view.findViewById(R.id.tvRival);
        TextView tvDate = (TextView)view.findViewById(R.id.tvDate);
        TextView tvInfo = (TextView)view.findViewById(R.id.tvInfo);
        Match match = matches.get(position);
        tvRival.setText(Utils.getRivalLocationString(getContext(), match));
        if(match.isPlayed()) {
            tvInfo.setText(Utils.getResultString(match));
            tvDate.setText(match.getDate());
            // Sign 1 gives green, 2 orange and 3 red; any other value keeps the inflated text
            // colour.
            switch(Utils.getResultSign(match)) {
                case 1:
                    tvInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                    break;
                case 2:
                    tvInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
                    break;
                case 3:
                    tvInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                    break;
            }
        } else {
            // Unplayed matches take their date from Utils.getMatchDate instead of match.getDate.
            tvDate.setText(Utils.getMatchDate(match));
            tvInfo.setVisibility(View.GONE);
        }
        return view;
    }
}
