/*
 * Ends the app through exitApp, which clears the cache and stops the timers; the rate dialog
 * attaches it to Remind me later.
 */
package norverex.vitamins.vitaminguide;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
	final VitaminsActivity activity;

	ExitClickListener(VitaminsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.exitApp();
	}
}
