/*
 * Second screen of the match form, for rival, date, time, home or away and stadium. When its view
 * is built, it copies the activity's values into its own fields, fills the inputs, turns the
 * activity's shared bottom buttons into Finish and Go back, and prepares the date and time
 * pickers. Date and time change only through those pickers. Finish validates the fields, hands
 * every value to the activity and saves the match, while Go back hands the values over unchecked
 * and returns to the type screen.
 */
package welnevio.footballcoach.matches;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;

import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import welnevio.footballcoach.BaseFragment;
import welnevio.footballcoach.R;
import welnevio.footballcoach.utils.Utils;

import java.util.Calendar;

public class MatchFormMainFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener, View.OnClickListener {

    /* User interface */
    private EditText etRival, etDate, etTime, etStadium;
    private RadioButton radioHome, radioAway;
    private DatePickerDialog datePicker;
    private TimePickerDialog timePicker;

    private String rival = "", date = "", time = "";
    private boolean home = true;
    private String stadium = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_form_match_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /* Edit texts and radio buttons for the form; date and time are only set through the pickers */
        etRival = (EditText) view.findViewById(R.id.etRival);
        etTime = (EditText) view.findViewById(R.id.etTime);
        // With touch focus off and no input type, a tap opens the picker through onClick instead
        // of a keyboard.
        etTime.setFocusableInTouchMode(false);
        etTime.setInputType(InputType.TYPE_NULL);
        etTime.setOnClickListener(this);
        etDate = (EditText) view.findViewById(R.id.etDate);
        etDate.setFocusableInTouchMode(false);
        etDate.setInputType(InputType.TYPE_NULL);
        etDate.setOnClickListener(this);
        radioHome = (RadioButton) view.findViewById(R.id.radioHome);
        radioAway = (RadioButton) view.findViewById(R.id.radioAway);
        etStadium = (EditText) view.findViewById(R.id.etStadium);

        // The bottom buttons belong to the activity and are shared with the type screen, so each
        // screen resets their visibility and listeners to itself when shown.
        getActivity().findViewById(R.id.btnNext).setVisibility(View.GONE);
        getActivity().findViewById(R.id.btnFinish).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.btnFinish).setOnClickListener(this);
        getActivity().findViewById(R.id.btnGoBack).setOnClickListener(this);

        // initializeVars must run before fillViews and setupDatePicker, which both read the copied
        // fields.
        initializeVars();
        fillViews();

        setupTimePicker();
        setupDatePicker();
    }

    /**
     * Always opens at the current clock time in 24-hour form, even when a time is already stored
     * for the match.
     */
    public void setupTimePicker() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY); // Current hour
        int minute = now.get(Calendar.MINUTE); // Current minute
        timePicker = new TimePickerDialog(getActivity(), this, hour, minute, true);
    }

    public void setupDatePicker() {
        Calendar calendar = Calendar.getInstance();

        // An empty date, as on a new match, leaves the calendar at today; otherwise the stored
        // string is parsed so the picker opens on that day.
        if (!date.isEmpty()) {
            calendar.setTime(Utils.stringToDate(date));
        }

        datePicker = new SpinnerDatePickerDialogBuilder()
                .context(getActivity())
                .callback(this)
                .defaultDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                .build();
    }

    public void initializeVars() {
        rival = ((MatchFormActivity) getActivity()).getRival();
        date = ((MatchFormActivity) getActivity()).getDate();
        time = ((MatchFormActivity) getActivity()).getTime();
        home = ((MatchFormActivity) getActivity()).isHome();
        stadium = ((MatchFormActivity) getActivity()).getStadium();
    }

    public void fillViews() {
        etRival.setText(rival);
        etDate.setText(date);
        etTime.setText(time);

        if (home) {
            radioHome.setChecked(true);
        } else {
            radioAway.setChecked(true);
        }

        etStadium.setText(stadium);
    }

    /**
     * monthOfYear is zero-based, as Calendar.set expects, so the third month arrives as 2; only
     * the formatted date string is kept from the result.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        etDate.setText(Utils.dateToString(calendar.getTime()));
        date = Utils.dateToString(calendar.getTime());
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The formatted string fills both the field and the local copy, but saveFieldsToVars later
        // reads it back from the field.
        etTime.setText(Utils.getTimeString(hourOfDay, minute));
        time = Utils.getTimeString(hourOfDay, minute);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFinish:
                // Only rival, date and time are required; stadium may stay empty.
                if (checkFields()) {
                    // The values reach the activity before saveMatch runs, because saveMatch
                    // builds the match from the activity's copy.
                    saveFieldsToVars();
                    ((MatchFormActivity) getActivity()).saveMain(rival, date, time, home, stadium);
                    ((MatchFormActivity) getActivity()).saveMatch();
                }
                break;
            case R.id.btnGoBack:
                goBack();
                break;
            case R.id.etDate:
                datePicker.show();
                break;
            case R.id.etTime:
                timePicker.show();
                break;
        }
    }

    /* Save */

    public void saveFieldsToVars() {
        rival = etRival.getText().toString();
        date = etDate.getText().toString();
        time = etTime.getText().toString();
        // home follows the home radio alone; any other state is saved as away.
        home = radioHome.isChecked();
        stadium = etStadium.getText().toString();
    }

    /* Functionality */

    public boolean checkFields() {
        TextView[] tvs = {};
        EditText[] ets = {etRival, etDate, etTime};
        return Utils.checkFields(getActivity(), tvs, ets);
    }

    /* On back pressed */

    public void goBack() {
        // Values are handed over without validation, so the form reopens filled in when the user
        // returns from the type screen.
        saveFieldsToVars();
        ((MatchFormActivity) getActivity()).saveMain(rival, date, time, home, stadium);
        ((MatchFormActivity) getActivity()).showTypeFragment();
    }
}
