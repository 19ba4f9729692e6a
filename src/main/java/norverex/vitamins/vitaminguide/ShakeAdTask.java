/*
 * Timer callback, run every ten seconds from setupBannerAd, that moves the banner shake onto the
 * UI thread.
 */
package norverex.vitamins.vitaminguide;

import java.util.TimerTask;

class ShakeAdTask extends TimerTask {
	final VitaminsActivity activity;

	ShakeAdTask(VitaminsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.runOnUiThread(new ShakeAdRunnable(this));	
	}		
}
