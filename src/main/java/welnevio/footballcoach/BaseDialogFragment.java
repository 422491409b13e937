/*
 * Gives dialog fragments the ManagerApplication through their host activity, which must be a
 * BaseActivity.
 */
package welnevio.footballcoach;

import android.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {

    public ManagerApplication getManagerApplication() {
        return ((BaseActivity)getActivity()).getManagerApplication();
    }

}
