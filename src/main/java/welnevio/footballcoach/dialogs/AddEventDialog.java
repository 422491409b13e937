/*
 * Collects one match event from the user and saves it for the match shown by the hosting
 * MatchDetailsActivity. The `type` argument decides which input section is revealed and which
 * spinners are bound, and each spinner lists the current squad's players after a placeholder
 * entry. On Save, the type switch in onClick mirrors the one in onCreateView: each accepted
 * spinner selection becomes an Event row. The row is inserted through DatabaseUtils and then
 * handed to the activity's refreshEvents. For types 1 and 5, two spinners can each produce a
 * separate event from one click.
 */
package welnevio.footballcoach.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import welnevio.footballcoach.BaseDialogFragment;
import welnevio.footballcoach.R;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.matches.MatchDetailsActivity;
import welnevio.footballcoach.objects.Event;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.utils.PreferencesUtils;
import welnevio.footballcoach.utils.Utils;

import java.util.ArrayList;

public class AddEventDialog extends BaseDialogFragment implements View.OnClickListener
{
	/**
	 * Read from the arguments; Save writes events and closes the dialog only when this is 1.
	 */
	private int mode;
	/**
	 * Read from the arguments; it picks the visible section in onCreateView and the branch taken
	 * in onClick, so both switches must keep the same case values.
	 */
	private int type;
	/**
	 * Only the spinners for the chosen type are looked up, and the rest stay null, so any code
	 * using them must sit under the matching type case.
	 */
	private Spinner spnGoal, spnAssist, spnYellow, spnRed, spnSubIn, spnSubOut, spnConceded;
	private EditText etMinute, etQuantity;
	/**
	 * A single list backs every adapter in this dialog; index 0 holds a placeholder rather than a
	 * squad member.
	 */
	private ArrayList<Player> players;
	private long matchId;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The arguments bundle must be set before the dialog is shown; a missing key reads as 0,
		// which matches no case below, so no input section is revealed.
		mode = getArguments().getInt("mode");
		type = getArguments().getInt("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.dialog_add_event, container, false);

		// The dialog must be hosted by MatchDetailsActivity; any other host makes this cast throw.
		matchId = ((MatchDetailsActivity) getActivity()).getMatchId();

		players = DatabaseUtils.getAllPlayersBySquadId(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(getActivity()));
		// The placeholder has id -1 and sits at position 0, which every load method preselects.
		players.add(0, new Player(-1L));

		view.findViewById(R.id.btnSave).setOnClickListener(this);
		view.findViewById(R.id.btnCancel).setOnClickListener(this);

		etMinute = (EditText) view.findViewById(R.id.etMinute);

		// Each case binds its spinner fields before calling its load method, because the load
		// methods dereference those fields straight away.
		switch (type)
		{
			case 1:
				view.findViewById(R.id.layoutGoal).setVisibility(View.VISIBLE);
				view.findViewById(R.id.layoutAssist).setVisibility(View.VISIBLE);
				spnGoal = (Spinner) view.findViewById(R.id.spnGoal);
				spnAssist = (Spinner) view.findViewById(R.id.spnAssist);
				loadGoal();
				break;
			case 4:
				view.findViewById(R.id.layoutRed).setVisibility(View.VISIBLE);
				spnRed = (Spinner) view.findViewById(R.id.spnRed);
				loadRed();
				break;
			case 3:
				view.findViewById(R.id.layoutYellow).setVisibility(View.VISIBLE);
				spnYellow = (Spinner) view.findViewById(R.id.spnYellow);
				loadYellow();
				break;
			case 5:
				view.findViewById(R.id.layoutSubIn).setVisibility(View.VISIBLE);
				view.findViewById(R.id.layoutSubOut).setVisibility(View.VISIBLE);
				spnSubIn = (Spinner) view.findViewById(R.id.spnSubIn);
				spnSubOut = (Spinner) view.findViewById(R.id.spnSubOut);
				loadSub();
				break;
			case 7:
				view.findViewById(R.id.layoutConceded).setVisibility(View.VISIBLE);
				view.findViewById(R.id.layoutMinute).setVisibility(View.GONE);
				spnConceded = (Spinner) view.findViewById(R.id.spnConcededGoal);
				etQuantity = (EditText) view.findViewById(R.id.etQuantity);
				loadConceded();
				break;
		}

		return view;
	}

	/**
	 * Goal and assist each get their own adapter over the same player list, so their selections
	 * move independently.
	 */
	public void loadGoal()
	{
		ArrayAdapter<Player> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, players);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnGoal.setAdapter(adapter);
		spnGoal.setSelection(0);

		ArrayAdapter<Player> adapter2 = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, players);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnAssist.setAdapter(adapter2);
		spnAssist.setSelection(0);
	}

	public void loadYellow()
	{
		ArrayAdapter<Player> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, players);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnYellow.setAdapter(adapter);
		spnYellow.setSelection(0);
	}

	public void loadRed()
	{
		ArrayAdapter<Player> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, players);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnRed.setAdapter(adapter);
		spnRed.setSelection(0);
	}

	public void loadSub()
	{
		ArrayAdapter<Player> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, players);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnSubIn.setAdapter(adapter);
		spnSubIn.setSelection(0);

		ArrayAdapter<Player> adapter2 = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, players);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnSubOut.setAdapter(adapter2);
		spnSubOut.setSelection(0);
	}

	public void loadConceded()
	{
		ArrayAdapter<Player> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, players);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnConceded.setAdapter(adapter);
		spnConceded.setSelection(0);

		// The quantity starts at "0", so the required-field check on Save passes unless the user
		// clears this field.
		etQuantity.setText("0");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btnSave:
				// A blank minute, or a blank quantity of conceded goals, shows an error and keeps the
				// dialog open.
				if (!Utils.checkFields(getActivity(), new TextView[]{}, type == 7 ? new EditText[]{etMinute, etQuantity} : new EditText[]{etMinute}))
					break;
				// Parsing only happens after checkFields has accepted the fields above.
				int minute = Integer.parseInt(etMinute.getText().toString());

				if (mode == 1)
				{
					switch (type)
					{
						case 1:
							if (Utils.checkSpinnerPlayer(spnGoal))
							{
								// The fourth argument is 1 for single events; only type 7 passes
								// the entered quantity there instead.
								Event event = new Event(matchId, 1, ((Player) spnGoal.getSelectedItem()).getId(), 1, minute);
								// The row is inserted first and the same Event object is then
								// passed to the host activity, so its display matches what was
								// stored.
								DatabaseUtils.insertEvent(getManagerApplication().getDaoSession(), event);
								((MatchDetailsActivity) getActivity()).refreshEvents(event);
							}
							// The assist is checked separately from the goal, so one Save can
							// write zero, one or two events at the same minute.
							if (Utils.checkSpinnerPlayer(spnAssist))
							{
								Event event = new Event(matchId, 2, ((Player) spnAssist.getSelectedItem()).getId(), 1, minute);
								DatabaseUtils.insertEvent(getManagerApplication().getDaoSession(), event);
								((MatchDetailsActivity) getActivity()).refreshEvents(event);
							}
							break;
						case 4:
							if (Utils.checkSpinnerPlayer(spnRed))
							{
								Event event = new Event(matchId, 4, ((Player) spnRed.getSelectedItem()).getId(), 1, minute);
								DatabaseUtils.insertEvent(getManagerApplication().getDaoSession(), event);
								((MatchDetailsActivity) getActivity()).refreshEvents(event);
							}
							break;
						case 3:
							if (Utils.checkSpinnerPlayer(spnYellow))
							{
								Event event = new Event(matchId, 3, ((Player) spnYellow.getSelectedItem()).getId(), 1, minute);
								DatabaseUtils.insertEvent(getManagerApplication().getDaoSession(), event);
								((MatchDetailsActivity) getActivity()).refreshEvents(event);
							}
							break;
						case 5:
							if (Utils.checkSpinnerPlayer(spnSubIn))
							{
								// A substitution is stored as two events sharing one minute: the
								// incoming player under type 5 and the outgoing player under type
								// 6.
								Event event = new Event(matchId, 5, ((Player) spnSubIn.getSelectedItem()).getId(), 1, minute);
								DatabaseUtils.insertEvent(getManagerApplication().getDaoSession(), event);
								((MatchDetailsActivity) getActivity()).refreshEvents(event);
							}
							if (Utils.checkSpinnerPlayer(spnSubOut))
							{
								Event event = new Event(matchId, 6, ((Player) spnSubOut.getSelectedItem()).getId(), 1, minute);
								DatabaseUtils.insertEvent(getManagerApplication().getDaoSession(), event);
								((MatchDetailsActivity) getActivity()).refreshEvents(event);
							}
							break;
						case 7:
							if (Utils.checkSpinnerPlayer(spnConceded))
							{
								// Here the entered quantity replaces the count of 1 used by every
								// other type.
								Event event = new Event(matchId, 7, ((Player) spnConceded.getSelectedItem()).getId(), Integer.parseInt(etQuantity.getText().toString()), minute);
								DatabaseUtils.insertEvent(getManagerApplication().getDaoSession(), event);
								((MatchDetailsActivity) getActivity()).refreshEvents(event);
							}
							break;
					}

					// The dialog closes after the type switch even when no spinner selection was
					// accepted and nothing was saved.
					dismiss();
				}
				break;
			case R.id.btnCancel:
				dismiss();
				break;
		}
	}
}
