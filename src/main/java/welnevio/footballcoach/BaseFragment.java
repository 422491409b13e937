/*
 * Base fragment that reports each resume as a screen view named after the concrete class.
 */
package welnevio.footballcoach;

import android.app.Fragment;

import welnevio.footballcoach.players.TopPlayerFragment;

public class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        trackScreen();
    }

    protected void trackScreen() {
        // The exact class comparison skips only TopPlayerFragment itself, not its subclasses;
        // subclasses may also override this method.
        if(this.getClass() != TopPlayerFragment.class)
            getManagerApplication().getAnalyticsManager().onScreenOpen(this.getClass().getSimpleName());
    }

    public ManagerApplication getManagerApplication() {
        return ((BaseActivity)getActivity()).getManagerApplication();
    }

}
