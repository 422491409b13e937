/*
 * Shows players ranked by one statistic: a list plus a bar chart of the top three. The "type"
 * argument sets the statistic. The player list comes from the hosting IndividualStatsActivity and
 * is sorted in place with StatsComparator. The same sorted list and type go to
 * StatsRecyclerAdapter and loadBarChart, so list rows, podium slots and bars share one order. A
 * card click uses its position to find the player in that list and opens PlayerDetailsActivity
 * with the player's id.
 */
package welnevio.footballcoach.players;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import welnevio.footballcoach.BaseFragment;
import welnevio.footballcoach.R;
import welnevio.footballcoach.adapters.StatsRecyclerAdapter;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.stats.IndividualStatsActivity;
import welnevio.footballcoach.utils.StatsComparator;
import welnevio.footballcoach.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class IndividualStatsFragment extends BaseFragment implements StatsRecyclerAdapter.OnClick {

    /**
     * Sorted in onViewCreated and handed to the adapter, so an adapter position is also an index
     * into this list in onClick.
     */
    private ArrayList<Player> players;
    /**
     * Statistic selector read from the arguments; the comparator, the adapter and getStatByType
     * all receive it, so they stay in step.
     */
    private int type;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_individual_stats, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rvIndividualStats = (RecyclerView) view.findViewById(R.id.rvIndividualStats);
        // A missing "type" key yields 0, the Bundle default for getInt.
        type = getArguments().getInt("type");
        // The cast requires this fragment to be hosted by IndividualStatsActivity.
        players = ((IndividualStatsActivity) getActivity()).getPlayers();

        //Order players list based on type
        Collections.sort(players, new StatsComparator(type));

        // With an empty list, neither the adapter nor the chart is set up; only tvError is shown.
        if (players.size() > 0) {

            rvIndividualStats.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvIndividualStats.setAdapter(new StatsRecyclerAdapter(getActivity(),
                    players, type, this));

            // loadBarChart reaches its views through getView(), which returns the inflated layout
            // only after onCreateView has returned, so it runs here.
            loadBarChart();

            //Show the stats layout
            view.findViewById(R.id.layout).setVisibility(View.VISIBLE);

        } else {
            //Show text view from "there aren't players"
            view.findViewById(R.id.tvError).setVisibility(View.VISIBLE);
        }

        //Hide progress bar
        view.findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view, int position) {
        switch (view.getId()) {
            // Only cardPlayer clicks are handled; any other view id falls through with no effect.
            case R.id.cardPlayer: {
                Bundle data = new Bundle();

                // The "player-id" key is the one PlayerDetailsActivity reads from its intent
                // extras.
                data.putLong("player-id", players.get(position).getId());

                Intent playerDetailsIntent = new Intent(view.getContext(), PlayerDetailsActivity.class).putExtras(data);
                startActivity(playerDetailsIntent);
                break;
            }
        }
    }

    /**
     * Fills the bar chart and the three podium slots from the first three entries of the
     * already-sorted list. With only two players, only slots 1 and 2 are made visible.
     */
    private void loadBarChart() {

        BarChart barChart = getView().findViewById(R.id.barChartTop);
        barChart.getLegend().setEnabled(false);
        barChart.setDescription(null);

        ArrayList<BarEntry> entries = new ArrayList<>();

        //Find and populate the top 3 players
        for (int i = 0; i < 3 && i < players.size(); i++) {

            // The 1-based position is both the bar's x value and the suffix of the view ids
            // (layoutTop1, tvTop1, ivTop1 ...) looked up by name with getIdentifier.
            int position = i + 1;
            // The one-element float array builds a stacked-style entry holding a single value.
            entries.add(new BarEntry(position, new float[]{players.get(i).getStatByType(type)}));

            getView().findViewById(getResources().getIdentifier("layoutTop" + position, "id", getActivity().getPackageName())).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(getResources().getIdentifier("tvTop" + position, "id", getActivity().getPackageName()))).setText(players.get(i).toString());

            //Set photo
            Bitmap photo;
            // An empty image string falls back to the default_profile drawable; both paths go
            // through Utils.getClip.
            if (!players.get(i).getImage().isEmpty()) {
                photo = Utils.getClip(Utils.getBitmapFromString(players.get(i).getImage()));
            } else {
                photo = Utils.getClip(BitmapFactory.decodeResource(getResources(), R.drawable.default_profile));
            }

            ((ImageView) getView().findViewById(getResources().getIdentifier("ivTop" + position, "id", getActivity().getPackageName()))).setImageBitmap(photo);
        }

        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setDrawValues(false);
        dataSet.setValueTextColor(Color.BLACK);
        // Three colour arguments, one for each possible bar, all colorPrimary.
        dataSet.setColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary), ContextCompat.getColor(getActivity(), R.color.colorPrimary), ContextCompat.getColor(getActivity(), R.color.colorPrimary));

        BarData barData = new BarData(dataSet);
        // Width is in x units, so bars at x = 1, 2 and 3 with width 0.5 leave a gap of 0.5 between
        // them.
        barData.setBarWidth(0.5f);
        barData.setHighlightEnabled(false);
        barChart.setData(barData);

        YAxis yAxisLeft = barChart.getAxisLeft();
        yAxisLeft.setDrawLabels(false);
        yAxisLeft.setDrawGridLines(false);
        // Both y axes start at 0, so a bar's height is drawn from zero and not from the smallest
        // value.
        yAxisLeft.setAxisMinValue(0f);

        YAxis yAxisRight = barChart.getAxisRight();
        yAxisRight.setAxisMinValue(0f);
        yAxisRight.setGranularity(1f);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(false);

        // Zooming is turned off, so the three bars stay in view.
        barChart.setScaleEnabled(false);
    }

}
