/*
 * Hosts the settings screen: it sets the layout, hands the back button to the normal back
 * handling, and puts a SettingsFragment in place through the inherited showFragment.
 */
package welnevio.footballcoach.settings;

import android.os.Bundle;
import android.view.View;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        findViewById(R.id.btnGoBack).setOnClickListener(this);

        showFragment(new SettingsFragment());
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any other id falls through the
        // switch and nothing happens.
        switch (v.getId()) {
            case R.id.btnGoBack:
                onBackPressed();
                break;
        }
    }

}
