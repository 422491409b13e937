/*
 * Lists the current squad's matches on one date, given as the "date" argument, and opens either a
 * match's details or its edit form. The matches are loaded once, when the view is built. The
 * adapter reports clicks back through onClick with the row position, which indexes the same list.
 */
package welnevio.footballcoach.matches;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import welnevio.footballcoach.BaseFragment;
import welnevio.footballcoach.R;
import welnevio.footballcoach.adapters.MatchesAdapter;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.utils.PreferencesUtils;

import java.util.ArrayList;

public class MatchPreviewFragment extends BaseFragment implements MatchesAdapter.OnClick {

    private ArrayList<Match> matches = new ArrayList<>();

    /* User interface */
    private RecyclerView rvMatches;

    private String date;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvMatches = (RecyclerView) view.findViewById(R.id.rvMatches);

        // The argument is read without a default and passed unchanged to the date query.
        date = getArguments().getString("date");

        loadData();
    }

    private void loadData() {
        matches = DatabaseUtils.getAllMatchesByDate(getManagerApplication().getDaoSession(),
                PreferencesUtils.getSquadId(getActivity()), date);

        // With no matches, the list gets no adapter and the empty-state text is shown instead.
        if (matches.size() > 0) {
            rvMatches.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvMatches.setAdapter(new MatchesAdapter(getActivity(), matches, this));
        } else {
            getView().findViewById(R.id.tvNoMatches).setVisibility(View.VISIBLE);
        }
    }

    /* On click */

    @Override
    public void onClick(View view, int position) {
        switch (view.getId()) {
            case R.id.cardMatch:
                Intent i = new Intent(getActivity(), MatchDetailsActivity.class);

                Bundle bundle = new Bundle();
                // Details and edit both receive the match id under "match", the key
                // MatchFormActivity reads to enter edit mode.
                bundle.putLong("match", matches.get(position).getId());
                i.putExtras(bundle);

                startActivity(i);
                break;
            case R.id.btnEdit:
                bundle = new Bundle();
                bundle.putLong("match", matches.get(position).getId());

                Intent intent = new Intent(getActivity(), MatchFormActivity.class);
                intent.putExtras(bundle);
                // Started for a result with the calendar's request code; the form sets RESULT_OK
                // only after saving.
                startActivityForResult(intent, CalendarActivity.REQUEST_CODE);
                break;
        }
    }
}
