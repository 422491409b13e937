/*
 * First screen of the match form, where one of three buttons picks the match type. The choice
 * lives in a local field that starts from the activity's stored type. Tapping a button sets the
 * field and tints that button in its own color, while the other two turn dark grey. The shared
 * Next button sends the type to the activity and opens the main screen only once a type is picked,
 * and Go back or the back key closes the whole form without saving.
 */
package welnevio.footballcoach.matches;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import welnevio.footballcoach.BaseFragment;
import welnevio.footballcoach.R;

public class MatchFormTypeFragment extends BaseFragment implements View.OnClickListener {

    /* User interface */
    private Button btnFriendly, btnLeague, btnTournament;

    /* 1 = friendly, 2 = league, 3 = tournament, 0 = none selected */
    private int type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_form_match_type, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnFriendly = (Button) view.findViewById(R.id.btnFriendly);
        btnLeague = (Button) view.findViewById(R.id.btnLeague);
        btnTournament = (Button) view.findViewById(R.id.btnTournament);

        // Read from the activity, so a type chosen earlier, restored after rotation or loaded for
        // editing shows as selected.
        type = ((MatchFormActivity) getActivity()).getType();

        /* UPDATE BUTTONS */
        switch (type) {
            // MULTIPLY blends the color into each button's background: the selected type gets its
            // own color and the other two dark grey, while 0 or any unknown value greys all three.
            case 1:
                btnFriendly.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.match_friendly), PorterDuff.Mode.MULTIPLY);
                btnLeague.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnTournament.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                break;
            case 2:
                btnFriendly.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnLeague.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.match_league), PorterDuff.Mode.MULTIPLY);
                btnTournament.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                break;
            case 3:
                btnFriendly.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnLeague.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnTournament.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.match_tournament), PorterDuff.Mode.MULTIPLY);
                break;
            default:
                btnFriendly.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnLeague.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnTournament.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                break;
        }

        /* LAYOUT */
        btnFriendly.setOnClickListener(this);
        btnLeague.setOnClickListener(this);
        btnTournament.setOnClickListener(this);

        // Hides Finish and shows Next on the activity's shared bar, undoing what the main screen
        // set, and points both bar listeners back at this fragment.
        getActivity().findViewById(R.id.btnFinish).setVisibility(View.GONE);
        getActivity().findViewById(R.id.btnNext).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.btnNext).setOnClickListener(this);
        getActivity().findViewById(R.id.btnGoBack).setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Pushes the current pick to the activity, which writes its own fields after this runs, so
        // a type tapped but not yet confirmed survives recreation.
        super.onSaveInstanceState(outState);
        ((MatchFormActivity) getActivity()).saveType(type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFriendly:
                // Picking a type changes only the local field and the tints; the activity receives
                // it on Next or when state is saved.
                type = 1;
                btnFriendly.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.match_friendly), PorterDuff.Mode.MULTIPLY);
                btnLeague.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnTournament.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.btnGoBack:
                goBack();
                break;
            case R.id.btnLeague:
                type = 2;
                btnFriendly.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnLeague.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.match_league), PorterDuff.Mode.MULTIPLY);
                btnTournament.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.btnNext:
                // 0 means nothing is picked, so a toast asks the user to choose instead of moving
                // on.
                if (type > 0) {
                    ((MatchFormActivity) getActivity()).saveType(type);
                    ((MatchFormActivity) getActivity()).showMainFragment();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.select_type), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnTournament:
                type = 3;
                btnFriendly.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnLeague.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.dark_grey), PorterDuff.Mode.MULTIPLY);
                btnTournament.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.match_tournament), PorterDuff.Mode.MULTIPLY);
                break;
        }
    }

    /* On back pressed */

    public void goBack() {
        // Finishing drops every form value: nothing is written to the database and no result is
        // set here.
        getActivity().finish();
    }
}
