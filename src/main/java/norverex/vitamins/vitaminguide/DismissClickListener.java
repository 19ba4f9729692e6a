/*
 * Closes the dialog it is attached to and does nothing more; the exit dialog uses it for its No
 * button.
 */
package norverex.vitamins.vitaminguide;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final VitaminsActivity activity;

	DismissClickListener(VitaminsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}
}
