/*
 * Created with the activity on the main thread, so the loader thread's message is handled there:
 * it closes the progress dialog, opens the unpacked index page and only then sets up the banner.
 */
package norverex.vitamins.vitaminguide;

import android.os.Handler;
import android.os.Message;

class DataLoadHandler extends Handler {
	final VitaminsActivity activity;

	DataLoadHandler(VitaminsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		activity.webView.loadUrl("file://" + activity.dataDir.getAbsolutePath()
				+ "/www/index.html");
		activity.setupBannerAd();
	}
}
