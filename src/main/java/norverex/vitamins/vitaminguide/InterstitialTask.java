/*
 * One-shot timer callback that hands off to the activity, which posts the interstitial display to
 * the UI thread.
 */
package norverex.vitamins.vitaminguide;

import java.util.TimerTask;

class InterstitialTask extends TimerTask {
	final VitaminsActivity activity;
	
	InterstitialTask(VitaminsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.showInterstitialOnUiThread();
	}		
}
