/*
 * Lets the user choose which match kinds and what range of recent matches the hosting
 * PlayerDetailsActivity shows. When the view is created, the activity's current filters are copied
 * into fields, and those fields set the check boxes and radio buttons. A radio-group listener
 * keeps the range code in step with the checked button. On Filter, the check box states and the
 * range code are sent back through applyFilters, and the dialog then closes.
 */
package welnevio.footballcoach.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import welnevio.footballcoach.BaseDialogFragment;
import welnevio.footballcoach.R;
import welnevio.footballcoach.players.PlayerDetailsActivity;

public class FilterMatchesDialog extends BaseDialogFragment implements View.OnClickListener
{

	private boolean friendlyFilter;
	private boolean leagueFilter;
	private boolean tournamentFilter;
	/**
	 * Range code: 1 for rbAll, 2 for rbLast20, 3 for rbLast10, matching both the listener and
	 * setValues.
	 */
	private int rangeFilter;

	private CheckBox cbFriendly, cbLeague, cbTournament;
	private RadioButton rbAll, rbLast20, rbLast10;

	/**
	 * These defaults hold only until onViewCreated replaces them with the activity's current
	 * filters.
	 */
	public FilterMatchesDialog()
	{
		friendlyFilter = true;
		leagueFilter = true;
		tournamentFilter = true;
		rangeFilter = 1;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.dialog_filter_matches, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// The host must be PlayerDetailsActivity; a missing key falls back to the same defaults
		// the constructor sets.
		Bundle args = ((PlayerDetailsActivity) getActivity()).getCurrentFilters();
		friendlyFilter = args.getBoolean("filter-friendly", true);
		leagueFilter = args.getBoolean("filter-league", true);
		tournamentFilter = args.getBoolean("filter-tournament", true);
		rangeFilter = args.getInt("filter-range", 1);

		view.findViewById(R.id.btnFilter).setOnClickListener(this);
		view.findViewById(R.id.btnCancel).setOnClickListener(this);
		cbFriendly = (CheckBox) view.findViewById(R.id.cbFriendly);
		cbLeague = (CheckBox) view.findViewById(R.id.cbLeague);
		cbTournament = (CheckBox) view.findViewById(R.id.cbTournament);
		rbAll = (RadioButton) view.findViewById(R.id.rbAll);
		rbLast20 = (RadioButton) view.findViewById(R.id.rbLast20);
		rbLast10 = (RadioButton) view.findViewById(R.id.rbLast10);

		((RadioGroup) view.findViewById(R.id.rgRange)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				switch (checkedId)
				{
					case R.id.rbAll:
						rangeFilter = 1;
						break;
					case R.id.rbLast20:
						rangeFilter = 2;
						break;
					case R.id.rbLast10:
						rangeFilter = 3;
						break;
				}
			}
		});

		setValues();
	}

	public void setValues()
	{
		cbFriendly.setChecked(friendlyFilter);
		cbLeague.setChecked(leagueFilter);
		cbTournament.setChecked(tournamentFilter);
		switch (rangeFilter)
		{
			case 1:
				rbAll.setChecked(true);
				break;
			case 2:
				rbLast20.setChecked(true);
				break;
			case 3:
				rbLast10.setChecked(true);
				break;
			// An unknown range code checks rbAll, which keeps at least one range button selected.
			default:
				rbAll.setChecked(true);
				break;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btnCancel:
				dismiss();
				break;
			case R.id.btnFilter:
				PlayerDetailsActivity playerDetailsActivity = (PlayerDetailsActivity) getActivity();
				// The check boxes are read at click time, while the range comes from the
				// listener-maintained field.
				playerDetailsActivity.applyFilters(cbFriendly.isChecked(), cbLeague.isChecked(), cbTournament.isChecked(), rangeFilter);
				dismiss();
				break;
		}
	}
}
