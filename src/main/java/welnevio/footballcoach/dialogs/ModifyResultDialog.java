/*
 * Edits the score and played flag of the match held by the hosting MatchDetailsActivity. The goal
 * counts live as text in two TextViews. Plus and minus buttons change them one step at a time, and
 * minus stops at zero. Edited values are saved across recreation through the instance-state bundle
 * and restored in place of the match's stored values. Save parses both counts and hands them, with
 * the check box state, to the activity's updateResult.
 */
package welnevio.footballcoach.dialogs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import welnevio.footballcoach.BaseDialogFragment;
import welnevio.footballcoach.R;
import welnevio.footballcoach.matches.MatchDetailsActivity;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.utils.PreferencesUtils;

public class ModifyResultDialog extends BaseDialogFragment implements View.OnClickListener
{
	/**
	 * Only this dialog writes these texts, and always as integer strings, so the parses in onClick
	 * can rely on that.
	 */
	private TextView tvHomeGoals, tvAwayGoals;
	private CheckBox cbPlayed;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.dialog_change_result, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		TextView tvHomeTeam = (TextView) view.findViewById(R.id.tvHomeTeam);
		TextView tvAwayTeam = (TextView) view.findViewById(R.id.tvAwayTeam);
		tvHomeGoals = (TextView) view.findViewById(R.id.tvHomeGoals);
		tvAwayGoals = (TextView) view.findViewById(R.id.tvAwayGoals);

		// The font is loaded from the app assets each time the view is created.
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/digitalism.ttf");
		tvHomeGoals.setTypeface(typeface);
		tvAwayGoals.setTypeface(typeface);

		view.findViewById(R.id.btnSave).setOnClickListener(this);
		view.findViewById(R.id.btnCancel).setOnClickListener(this);

		view.findViewById(R.id.btnAddHome).setOnClickListener(this);
		view.findViewById(R.id.btnMinusHome).setOnClickListener(this);
		view.findViewById(R.id.btnAddAway).setOnClickListener(this);
		view.findViewById(R.id.btnMinusAway).setOnClickListener(this);

		cbPlayed = (CheckBox) view.findViewById(R.id.cbPlayed);

		Match match = ((MatchDetailsActivity) getActivity()).getMatch();

		// After recreation, the unsaved edits are restored in place of the stored match values, so
		// a rotation does not discard changes.
		if (savedInstanceState != null)
		{
			tvHomeGoals.setText(savedInstanceState.getString("home-goals"));
			tvAwayGoals.setText(savedInstanceState.getString("away-goals"));
			cbPlayed.setChecked(savedInstanceState.getBoolean("match-played"));
		}
		else
		{
			tvHomeGoals.setText(String.valueOf(match.getHomeGoals()));
			tvAwayGoals.setText(String.valueOf(match.getAwayGoals()));

			cbPlayed.setChecked(match.isPlayed());
		}

		// The squad name goes on the home side when the match is at home, and on the away side
		// otherwise; the rival fills the other side.
		if (match.isHome())
		{
			tvHomeTeam.setText(PreferencesUtils.getSquadName(getActivity()));
			tvAwayTeam.setText(match.getRival());
		}
		else
		{
			tvHomeTeam.setText(match.getRival());
			tvAwayTeam.setText(PreferencesUtils.getSquadName(getActivity()));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in onViewCreated for the restore to work.
		outState.putString("home-goals", tvHomeGoals.getText().toString());
		outState.putString("away-goals", tvAwayGoals.getText().toString());
		outState.putBoolean("match-played", cbPlayed.isChecked());
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btnAddAway:
				tvAwayGoals.setText(String.valueOf(Integer.parseInt(tvAwayGoals.getText().toString()) + 1));
				break;
			case R.id.btnAddHome:
				tvHomeGoals.setText(String.valueOf(Integer.parseInt(tvHomeGoals.getText().toString()) + 1));
				break;
			case R.id.btnCancel:
				dismiss();
				break;
			case R.id.btnMinusAway:
				// The count only goes down while it is above zero: 2 becomes 1 and then 0, and
				// further presses leave it at 0.
				if (Integer.parseInt(tvAwayGoals.getText().toString()) > 0)
					tvAwayGoals.setText(String.valueOf(Integer.parseInt(tvAwayGoals.getText().toString()) - 1));
				break;
			case R.id.btnMinusHome:
				if (Integer.parseInt(tvHomeGoals.getText().toString()) > 0)
					tvHomeGoals.setText(String.valueOf(Integer.parseInt(tvHomeGoals.getText().toString()) - 1));
				break;
			case R.id.btnSave:
				// Both counts must be non-empty; only then does the dialog pass the parsed values
				// to the activity and close, otherwise a toast shows and it stays open.
				if (!tvHomeGoals.getText().toString().equals("") && !tvAwayGoals.getText().toString().equals(""))
				{
					MatchDetailsActivity matchDetailsActivity = (MatchDetailsActivity) getActivity();
					matchDetailsActivity.updateResult(Integer.parseInt(tvHomeGoals.getText().toString()), Integer.parseInt(tvAwayGoals.getText().toString()), cbPlayed.isChecked());
					dismiss();
				}
				else
					Toast.makeText(getActivity(), R.string.insert_valid_value, Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
