/*
 * When isPackageInstalled finds the com.whatsapp package, sends a share message with a store link
 * to this app; otherwise it shows a long toast.
 */
package norverex.vitamins.vitaminguide;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class WhatsAppShareListener implements View.OnClickListener {
	final VitaminsActivity activity;

	WhatsAppShareListener(VitaminsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isPackageInstalled("com.whatsapp")) {
			final ComponentName comp = new ComponentName("com.whatsapp",
					"com.whatsapp.ContactPicker");
			Intent shareIntent = new Intent();
			// The explicit component with a text MIME type sends the intent straight to that
			// package's contact picker instead of a chooser, and the link is built from this app's
			// own package name.
			shareIntent.setComponent(comp);
			shareIntent.setType("text/*");
			shareIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"Download this app and know about the importance of Vitamins in our body \n\n"
									+ "https://play.google.com/store/apps/details?id="
									+ activity.getPackageName());
			activity.startActivity(shareIntent);
		} else {
			Toast.makeText(activity, "WhatsApp is not Installed in your Phone",
					Toast.LENGTH_LONG).show();
		}
	}

}
