/*
 * Last step of the player form: it collects a birthday through a date picker dialog and a
 * nationality through a country picker. Both fields are tap-only, so the keyboard does not open.
 * The step takes over the activity's shared buttons, hiding Next and showing Finish. Finish writes
 * both values into the activity and calls savePlayer. Go back writes them too, then returns to the
 * position step.
 */
package welnevio.footballcoach.players;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.annotation.Nullable;

import welnevio.footballcoach.BaseFragment;
import welnevio.footballcoach.R;
import welnevio.footballcoach.countryPicker.CountryPicker;
import welnevio.footballcoach.countryPicker.CountryPickerListener;
import welnevio.footballcoach.utils.Utils;

import java.util.Calendar;

public class PlayerFormAdditionalFragment extends BaseFragment implements View.OnClickListener {

    private EditText etBirthday;
    private EditText etNationality;
    /**
     * Both pickers are built again on every onViewCreated and stay bound to the field views of
     * that view instance.
     */
    private DatePickerDialog datePickerDialog;
    private CountryPicker countryPicker;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_form_player_additional, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The Next, Finish and Go back buttons live in the activity layout, not in this fragment.
        // Each step therefore sets their visibility and rebinds their listeners when its view is
        // created.
        getActivity().findViewById(R.id.btnNext).setVisibility(View.GONE);
        getActivity().findViewById(R.id.btnFinish).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.btnFinish).setOnClickListener(this);
        getActivity().findViewById(R.id.btnGoBack).setOnClickListener(this);
        this.etBirthday = view.findViewById(R.id.etBirthday);
        // With no touch focus and no input type, a tap only fires onClick (which opens the date
        // picker) instead of starting text entry.
        this.etBirthday.setFocusableInTouchMode(false);
        this.etBirthday.setInputType(InputType.TYPE_NULL);
        this.etBirthday.setOnClickListener(this);
        // Prefilled from the activity, so editing a player or coming back to this step keeps the
        // stored values.
        this.etBirthday.setText(((PlayerFormActivity)getActivity()).getBirthday());
        // The dialog opens on today's date, not on any birthday already in the field.
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(new ContextThemeWrapper(getActivity(), R.style.date_picker_dialog), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // The picker's month is zero-based like Calendar's, so it passes straight through.
                // Utils.dateToString formats the result shown in the field.
                newDate.set(year, monthOfYear, dayOfMonth);
                etBirthday.setText(Utils.dateToString(newDate.getTime()));
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // Same tap-only setup as the birthday field, here opening the country picker.
        this.etNationality = view.findViewById(R.id.etNationality);
        this.etNationality.setFocusableInTouchMode(false);
        this.etNationality.setInputType(InputType.TYPE_NULL);
        this.etNationality.setOnClickListener(this);
        this.etNationality.setText(((PlayerFormActivity)getActivity()).getNationality());
        countryPicker = CountryPicker.newInstance(getString(R.string.pick_country));
        // Only the country name is kept and the code is dropped; the picker closes itself after a
        // choice.
        countryPicker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code) {
                etNationality.setText(name);
                countryPicker.dismiss();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Copies what is on screen into the activity's draft before the activity writes its
        // bundle, so a rotation keeps the chosen date and country.
        super.onSaveInstanceState(outState);
        ((PlayerFormActivity)getActivity()).saveAdditionalField(etBirthday.getText().toString(), etNationality.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.etBirthday:
                datePickerDialog.show();
                break;
            // The fields are saved before savePlayer, because savePlayer builds the player only
            // from the activity's draft.
            case R.id.btnFinish:
                ((PlayerFormActivity)getActivity()).saveAdditionalField(etBirthday.getText().toString(), etNationality.getText().toString());
                ((PlayerFormActivity)getActivity()).savePlayer();
                break;
            // Saving first means that coming forward again refills both fields through the
            // activity getters.
            case R.id.btnGoBack:
                ((PlayerFormActivity)getActivity()).saveAdditionalField(etBirthday.getText().toString(), etNationality.getText().toString());
                goBack();
                break;
            case R.id.etNationality:
                // The empty string is the fragment tag of the country picker dialog.
                countryPicker.show(getFragmentManager(), "");
                break;
            default:
                break;
        }
    }

    /**
     * Also called by the activity's back key. That path does not copy the two fields into the
     * activity first.
     */
    public void goBack(){
        ((PlayerFormActivity)getActivity()).showPositionFragment();
    }
}
