/*
 * Shows the preference screen defined in the settings XML and reacts to preference edits and
 * clicks. It listens for changes to the default shared preferences while it is alive, and it only
 * acts when the username changes. Three clickable entries do their own work. Two of them reset the
 * current squad's Eleven or Function record in the database to the same blank values used when a
 * squad is created. The third sets every walkthrough flag back to true so that the guided tours
 * appear again.
 */
package welnevio.footballcoach.settings;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.Toast;

import welnevio.footballcoach.ManagerApplication;
import welnevio.footballcoach.R;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Eleven;
import welnevio.footballcoach.objects.Function;
import welnevio.footballcoach.utils.PreferencesUtils;
import welnevio.footballcoach.utils.Utils;

public class SettingsFragment extends PreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preference keys looked up below must exist in this XML, or findPreference returns
        // null and the following calls fail.
        this.addPreferencesFromResource(R.xml.settings);

        // Registration here is paired with the unregister call in onDestroy, so the listener lives
        // exactly as long as the fragment does.
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .registerOnSharedPreferenceChangeListener(this);

        // On API 26 (Android O) and above, the "reminder" entry is shown but cannot be changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            this.findPreference("reminder").setEnabled(false);

        this.findPreference("reset-eleven").setOnPreferenceClickListener(this);
        this.findPreference("reset-functions").setOnPreferenceClickListener(this);
        this.findPreference("show-walkthrough").setOnPreferenceClickListener(this);
    }

    @Override
    public void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the "username" key triggers work, and changes to any other preference are ignored.
        switch (key) {
            case "username":
                // The host is cast to SettingsActivity to reach the DAO session, so this fragment
                // assumes that activity hosts it.
                Utils.updateUsername(getActivity(), ((SettingsActivity) getActivity())
                        .getManagerApplication().getDaoSession());
                break;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Both reset cases return true to mark the click as handled. The walkthrough case breaks
        // out of the switch and reaches the final return false, as does any unknown key.
        switch (preference.getKey()) {
            case "reset-eleven":
                // The record is looked up by the squad id stored in preferences, so the reset
                // applies only to the squad that is currently selected.
                Eleven eleven = DatabaseUtils.getEleven(((ManagerApplication) getActivity()
                        .getApplication()).getDaoSession(), PreferencesUtils.getSquadId(getActivity()));
                // The lengths 30 and 15 match the ones SquadFormActivity.saveSquad uses for a new
                // squad, so a reset squad matches a freshly created one.
                eleven.setStarters(Utils.generateEmptyString(30));
                eleven.setSubstitutes(Utils.generateEmptyString(15));
                DatabaseUtils.updateEleven(((ManagerApplication) getActivity().getApplication())
                        .getDaoSession(), eleven);

                Toast.makeText(getActivity(), R.string.starting_eleven_restored,
                        Toast.LENGTH_LONG).show();
                return true;

            case "reset-functions":
                Function function = DatabaseUtils.getFunction(((ManagerApplication) getActivity()
                        .getApplication()).getDaoSession(), PreferencesUtils.getSquadId(getActivity()));
                // The length 18 matches the value used when a new squad's Function is created.
                function.setPlayers(Utils.generateEmptyString(18));
                DatabaseUtils.updateFunction(((ManagerApplication) getActivity().getApplication())
                        .getDaoSession(), function);

                Toast.makeText(getActivity(), R.string.functions_restored,
                        Toast.LENGTH_LONG).show();
                return true;

            case "show-walkthrough":
                // Each flag is written through its own editor and applied asynchronously. After
                // this block all thirteen walkthrough keys read true, so each screen shows its
                // tour again.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putBoolean("walkthrough-squads", true).apply();
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putBoolean("walkthrough-home", true).apply();
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putBoolean("walkthrough-players", true).apply();
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putBoolean("walkthrough-player-details", true).apply();
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putBoolean("walkthrough-eleven", true).apply();
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putBoolean("walkthrough-training", true).apply();
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putBoolean("walkthrough-functions", true).apply();
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putBoolean("walkthrough-calendar", true).apply();
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putBoolean("walkthrough-match-details", true).apply();
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putBoolean("walkthrough-results", true).apply();
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putBoolean("walkthrough-team-stats", true).apply();
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putBoolean("walkthrough-individual-stats", true).apply();
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putBoolean("walkthrough-board", true).apply();

                Toast.makeText(getActivity(), R.string.walkthrough_will_appear, Toast.LENGTH_LONG)
                        .show();
                break;
        }

        return false;
    }

}
