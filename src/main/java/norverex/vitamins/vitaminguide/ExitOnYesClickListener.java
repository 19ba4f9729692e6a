/*
 * Ends the app through exitApp when the exit dialog's Yes button, which is registered there as the
 * negative button, is pressed.
 */
package norverex.vitamins.vitaminguide;

import android.content.DialogInterface;

class ExitOnYesClickListener implements DialogInterface.OnClickListener {
	final VitaminsActivity activity;
	
	ExitOnYesClickListener(VitaminsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exitApp();
	}
}
