/*
 * Builds the country list from the platform's ISO country codes, each paired with its name in the
 * default locale and sorted with a locale-aware collator. The dialog shows only the names in a
 * ListView. The list of pairs and the list of names share one order, so a tapped row's position
 * picks the matching pair for the listener. The same list also maps a display name back to a flag
 * drawable name.
 */
package welnevio.footballcoach.countryPicker;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import welnevio.footballcoach.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Dialog listing every ISO country by its name in the device's language, sorted by name. A tap
 * hands the name and code to the listener.
 */
public class CountryPicker extends DialogFragment implements AdapterView.OnItemClickListener {

    private CountryPickerListener listener;
    // Each entry is {name, code}.
    private ArrayList<String[]> countries;

    /**
     * The title travels in the arguments bundle, which the framework keeps when it recreates the
     * fragment; onCreateView reads it back.
     */
    public static CountryPicker newInstance(String title) {
        CountryPicker picker = new CountryPicker();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        picker.setArguments(bundle);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    /**
     * Name of the flag drawable of the country with this display name, e.g. "flag_es"; "" when no
     * country has that name.
     */
    public static String getDrawableName(String countryName, Context context) {
        // A fresh list is built on every call, and the match is exact, so the name must be in the
        // current default locale's language, as names picked in this dialog are.
        for (String[] country : getCountries()) {
            if (country[0].equals(countryName))
                return "flag_" + country[1].toLowerCase(Locale.ENGLISH);
        }
        return "";
    }

    private static ArrayList<String[]> getCountries() {
        ArrayList<String[]> list = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            // With an empty language, getDisplayCountry gives only the country's name, in the
            // default locale.
            list.add(new String[]{new Locale("", code).getDisplayCountry(), code});
        }
        // A plain string comparison would order by char code and push accented names after all
        // unaccented ones; the collator follows the default locale's rules instead.
        final Collator collator = Collator.getInstance();
        Collections.sort(list, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return collator.compare(a[0], b[0]);
            }
        });
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_country_picker, container, false);

        if (getArguments() != null)
            ((TextView) view.findViewById(R.id.tvTitle)).setText(getArguments().getString("title"));

        countries = getCountries();
        ArrayList<String> names = new ArrayList<>();
        for (String[] country : countries) {
            names.add(country[0]);
        }

        ListView lvCountries = (ListView) view.findViewById(R.id.lvCountries);
        lvCountries.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        lvCountries.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, a tap does nothing.
        if (listener != null)
            listener.onSelectCountry(countries.get(position)[0], countries.get(position)[1]);
    }
}
