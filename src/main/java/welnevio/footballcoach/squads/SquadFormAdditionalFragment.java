/*
 * Second page of the squad form, covering category, season, division and stadium. When its view is
 * created it fills the widgets from the values held by SquadFormActivity. It also takes over the
 * activity's shared buttons: it hides Next, shows Finish, and points Finish and Go back at itself.
 * Finish and Go back both copy the widget values into the activity. Finish then saves the squad,
 * while Go back returns to the main page.
 */
package welnevio.footballcoach.squads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import welnevio.footballcoach.BaseFragment;
import welnevio.footballcoach.R;
import welnevio.footballcoach.utils.Utils;

public class SquadFormAdditionalFragment extends BaseFragment implements View.OnClickListener {

    private EditText etCategory;
    private Spinner spnSeason;
    private EditText etDivision;
    private EditText etStadium;

    /* Additional data */
    private String category = "";
    private String season = "";
    private String division = "";
    private String stadium = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_form_squad_additional, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        etCategory = (EditText) view.findViewById(R.id.etCategory);
        spnSeason = (Spinner) view.findViewById(R.id.spnSeason);
        // The season choices come from the seasons string array, so a stored season only shows as
        // selected if it matches one of those entries.
        ArrayAdapter<String> adapterSeason = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.seasons));
        adapterSeason.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSeason.setAdapter(adapterSeason);
        etDivision = (EditText) view.findViewById(R.id.etDivision);
        etStadium = (EditText) view.findViewById(R.id.etStadium);

        category = ((SquadFormActivity) getActivity()).getCategory();
        season = ((SquadFormActivity) getActivity()).getSeason();
        division = ((SquadFormActivity) getActivity()).getDivision();
        stadium = ((SquadFormActivity) getActivity()).getStadium();

        etCategory.setText(category);
        // Converts the stored season text into a position in the spinner through
        // Utils.getIndexFromSpinner, and the spinner is then set to that position.
        spnSeason.setSelection(Utils.getIndexFromSpinner(spnSeason, season));
        etDivision.setText(division);
        etStadium.setText(stadium);

        // These buttons belong to the activity layout and are shared with the main page. Setting
        // the listeners here replaces the ones the main page set.
        getActivity().findViewById(R.id.btnNext).setVisibility(View.GONE);
        getActivity().findViewById(R.id.btnFinish).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.btnFinish).setOnClickListener(this);
        getActivity().findViewById(R.id.btnGoBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFinish:
                // The values are copied into the activity before saveSquad runs, because saveSquad
                // reads only the activity's fields.
                saveFields();
                ((SquadFormActivity) getActivity())
                        .saveAdditionalFields(category, season, division, stadium);
                ((SquadFormActivity) getActivity()).saveSquad();
                break;

            case R.id.btnGoBack:
                goBack();
                break;
        }
    }

    public void saveFields() {
        category = etCategory.getText().toString();
        // Stores the label of the selected spinner entry, which is the same text that
        // onViewCreated looks up again by index.
        season = spnSeason.getSelectedItem().toString();
        division = etDivision.getText().toString();
        stadium = etStadium.getText().toString();
    }

    /**
     * Saves the entered values before switching pages, so they reappear if the user comes back to
     * this page.
     */
    public void goBack() {
        saveFields();
        ((SquadFormActivity) getActivity())
                .saveAdditionalFields(category, season, division, stadium);
        ((SquadFormActivity) getActivity()).showMainFragment();
    }

}
