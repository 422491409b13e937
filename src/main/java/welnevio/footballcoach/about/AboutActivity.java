/*
 * Sets up the About screen: a back button that closes it, and a text line built from the
 * about_version format string with the installed package's version name.
 */
package welnevio.footballcoach.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;

/**
 * Shows the app's name and the version name of the installed package.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        findViewById(R.id.btnGoBack).setOnClickListener(this);

        String version;
        // The version comes from the package manager's record for this app; if no package by that
        // name is found, an empty string goes into the format instead of failing.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        ((TextView) findViewById(R.id.tvVersion)).setText(String.format(getString(R.string.about_version), version));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGoBack:
                finish();
                break;
        }
    }
}
