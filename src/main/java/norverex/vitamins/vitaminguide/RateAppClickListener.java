package norverex.vitamins.vitaminguide;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Records the rating for this version code, so the prompt does not return, then opens this app's
 * store page and exits.
 */
class RateAppClickListener implements DialogInterface.OnClickListener {
	final VitaminsActivity activity;

	RateAppClickListener(VitaminsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.prefs.edit()
				.putBoolean("rateApp" + VitaminsActivity.getVersionCode(activity), true)
				.commit();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://details?id=" + activity.getPackageName())));
		activity.exitApp();
	}
}
