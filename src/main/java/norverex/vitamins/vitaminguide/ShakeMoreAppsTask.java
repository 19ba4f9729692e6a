/*
 * Timer callback, scheduled in onCreate after five seconds and then every ten, that posts the
 * more-apps shake to the UI thread.
 */
package norverex.vitamins.vitaminguide;

import java.util.TimerTask;

class ShakeMoreAppsTask extends TimerTask {
	final VitaminsActivity activity;

	ShakeMoreAppsTask(VitaminsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.runOnUiThread(new ShakeMoreAppsRunnable(this));	
	}		
}
