package welnevio.footballcoach;

import android.app.Fragment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Parent of every screen: gives access to the application, swaps the fragment shown in the
 * layout's container and fills the banner ad.
 */
public class BaseActivity extends AppCompatActivity {

    public ManagerApplication getManagerApplication() {
        return (ManagerApplication) getApplication();
    }

    /**
     * Replaces whatever fragment the layout's container holds with the given one.
     */
    public void showFragment(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    /**
     * Loads the layout's adView while the application shows ads; hides it otherwise.
     */
    public void loadAd() {
        AdView adView = (AdView) findViewById(R.id.adView);
        if (getManagerApplication().shouldShowAds()) {
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            adView.setVisibility(View.GONE);
        }
    }

}
