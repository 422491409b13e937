/*
 * Callback through which a country picker reports the chosen country's name and code.
 */
package welnevio.footballcoach.countryPicker;

public interface CountryPickerListener {
    void onSelectCountry(String name, String code);
}
