package welnevio.footballcoach.dialogs;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import welnevio.footballcoach.BaseDialogFragment;
import welnevio.footballcoach.R;
import welnevio.footballcoach.utils.PreferencesUtils;

/**
 * Asks the user to rate the app. "Rate" opens the app's store page; it and "never" stop the asking;
 * "later" starts the open count again. The dialog closes after any click.
 */
public class RateDialog extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_rate, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btnRate).setOnClickListener(this);
        view.findViewById(R.id.btnLater).setOnClickListener(this);
        view.findViewById(R.id.btnNever).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRate:
                PreferencesUtils.neverShowRateDialog(getActivity());

                String packageName = getActivity().getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    // No store app installed: the store page opens in the browser instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                break;
            case R.id.btnLater:
                PreferencesUtils.resetRateCount(getActivity());
                break;
            case R.id.btnNever:
                PreferencesUtils.neverShowRateDialog(getActivity());
                break;
        }

        dismiss();
    }

    /**
     * Closing the dialog with back or outside it counts as "later".
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        PreferencesUtils.resetRateCount(getActivity());
    }
}
