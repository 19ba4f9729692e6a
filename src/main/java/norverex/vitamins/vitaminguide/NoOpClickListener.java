/*
 * Does nothing on click; as the OK button of the no-internet dialog, pressing it just lets the
 * dialog close.
 */
package norverex.vitamins.vitaminguide;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	final VitaminsActivity activity;

	NoOpClickListener(VitaminsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
