/*
 * Opens the project's Facebook or Twitter page when a button is clicked. It prefers the installed
 * native app and falls back to a web address. Each click also sends an analytics event under the
 * "Social" category, then starts a view intent and dismisses the dialog.
 */
package welnevio.footballcoach.dialogs;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;

import welnevio.footballcoach.BaseDialogFragment;
import welnevio.footballcoach.R;

public class SocialDialog extends BaseDialogFragment implements View.OnClickListener
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.dialog_social, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.btnFacebook).setOnClickListener(this);
		view.findViewById(R.id.btnTwitter).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		Intent intent;
		Uri uri;
		switch (v.getId())
		{
			case R.id.btnFacebook:
				try
				{
					// getApplicationInfo throws NameNotFoundException when the app is absent, and
					// the catch below picks the web address in that case.
					ApplicationInfo info = getActivity().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
					// An installed but disabled app also gets the web address, since it could not
					// handle its own link.
					if (info.enabled)
						uri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/Sample-Page-100000000000000/");
					else
						uri = Uri.parse("https://www.facebook.com/Sample-Page-100000000000000/");
				}
				catch (PackageManager.NameNotFoundException exc)
				{
					uri = Uri.parse("https://www.facebook.com/Sample-Page-100000000000000/");
				}

				// The analytics hit is sent before the intent starts, whichever address was
				// chosen.
				getManagerApplication().getAnalyticsManager().getTracker().send(new HitBuilders.EventBuilder().setCategory("Social").setAction("Facebook").build());

				intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				break;
			case R.id.btnTwitter:

				try
				{
					// The result is discarded, so this call serves only as an existence check; any
					// exception leads to the web intent instead.
					getActivity().getPackageManager().getPackageInfo("com.twitter.android", 0);
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=100000000000000000"));
					// Only the app intent gets the new-task flag; the web fallback does not.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				catch (Exception e)
				{
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/SampleHandle"));
				}

				getManagerApplication().getAnalyticsManager().getTracker().send(new HitBuilders.EventBuilder().setCategory("Social").setAction("Twitter").build());

				startActivity(intent);
				break;
		}

		// This runs after any click, so the dialog closes once the chosen page has been launched.
		dismiss();
	}
}
