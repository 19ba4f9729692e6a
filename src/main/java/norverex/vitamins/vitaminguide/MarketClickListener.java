/*
 * When isNetworkAvailable reports an active network, opens a store search through a market: URI
 * with ACTION_VIEW; otherwise it shows the no-internet dialog and does not launch the intent.
 */
package norverex.vitamins.vitaminguide;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MarketClickListener implements View.OnClickListener {
	final VitaminsActivity activity;

	MarketClickListener(VitaminsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.isNetworkAvailable()) {			
			final Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://search?q=pub:SAMPLE+APP+PUBLISHER"));
			activity.startActivity(marketIntent);
		} else {
			activity.showNoInternetDialog();			
		}
	}
}
